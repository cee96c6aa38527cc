package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the PIN field only focuses it: the digits come from the on-screen keypad, so no
 * keyboard or text cursor is opened.
 */
final class FocusTouchListener implements View.OnTouchListener {
	final PasswordActivity activity;

	FocusTouchListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		view.requestFocus();
		return true;
	}
}
