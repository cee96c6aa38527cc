package com.lorrero.gallerylock;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * With auto_login, checks the PIN after every digit, so the right PIN opens without submit.
 */
final class PasswordTextWatcher implements TextWatcher {
	final PasswordActivity activity;

	PasswordTextWatcher(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.checkPassword(activity.intentExtras, s.toString(), true);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
