package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Cancel of the folder choice (dialog 51): leaves the share without hiding anything.
 */
final class FolderCancelListener implements DialogInterface.OnClickListener {
	final HideByShareActivity activity;

	FolderCancelListener(HideByShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
