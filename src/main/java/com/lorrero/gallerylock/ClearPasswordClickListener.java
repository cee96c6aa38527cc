package com.lorrero.gallerylock;

import android.view.View;
import android.widget.EditText;

/**
 * The keypad's delete key: clears the typed PIN.
 */
final class ClearPasswordClickListener implements View.OnClickListener {
	final PasswordActivity activity;

	ClearPasswordClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((EditText) activity.findViewById(R.id.password)).setText("");
	}
}
