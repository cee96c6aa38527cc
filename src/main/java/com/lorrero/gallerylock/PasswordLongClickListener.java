package com.lorrero.gallerylock;

import android.view.View;

/**
 * A long press on submit shows the lock screen's buy dialog (2).
 */
final class PasswordLongClickListener implements View.OnLongClickListener {
	final PasswordActivity activity;

	PasswordLongClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.showDialog(2);
		return true;
	}
}
