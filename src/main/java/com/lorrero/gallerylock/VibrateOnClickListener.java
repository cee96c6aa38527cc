package com.lorrero.gallerylock;

import android.view.View;

/**
 * The keypad's password-find key: a short vibration, then the recovery dialog (1).
 */
final class VibrateOnClickListener implements View.OnClickListener {
	final PasswordActivity activity;

	VibrateOnClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.vibrator.vibrate(45);
		activity.showDialog(1);
	}
}
