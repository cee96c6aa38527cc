package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Dismisses dialog 71.
 */
final class CancelDialog71Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	CancelDialog71Listener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dismissDialog(71);
	}
}
