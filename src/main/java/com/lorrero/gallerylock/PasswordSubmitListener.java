package com.lorrero.gallerylock;

import android.view.View;
import android.widget.EditText;

/**
 * The submit button: checks the typed PIN.
 */
final class PasswordSubmitListener implements View.OnClickListener {
	final PasswordActivity activity;

	PasswordSubmitListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		EditText password = (EditText) activity.findViewById(R.id.password);
		activity.checkPassword(activity.intentExtras, password.getText().toString(), false);
	}
}
