package com.lorrero.gallerylock;

import android.view.View;

/**
 * The pattern screen's password_find button: shows the password-recovery dialog (1).
 */
final class PatternDialogClickListener implements View.OnClickListener {
	final PatternPasswordActivity activity;

	PatternDialogClickListener(PatternPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(1);
	}
}
