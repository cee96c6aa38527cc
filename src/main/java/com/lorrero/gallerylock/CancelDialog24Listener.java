package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Dismisses dialog 24.
 */
final class CancelDialog24Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CancelDialog24Listener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dismissDialog(24);
	}
}
