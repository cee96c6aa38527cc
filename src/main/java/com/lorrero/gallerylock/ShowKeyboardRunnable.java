package com.lorrero.gallerylock;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for the PIN field.
 */
final class ShowKeyboardRunnable implements Runnable {
	final PasswordActivity activity;

	ShowKeyboardRunnable(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(activity.findViewById(R.id.password), InputMethodManager.SHOW_IMPLICIT);
	}
}
