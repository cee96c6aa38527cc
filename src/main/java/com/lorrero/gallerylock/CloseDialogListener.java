package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Closes dialog 5.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	CloseDialogListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dismissDialog(5);
	}
}
