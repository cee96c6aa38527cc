package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Cancel of dialog 52: leaves the share without hiding anything.
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final HideByShareActivity activity;

	ConfirmCancelListener(HideByShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
