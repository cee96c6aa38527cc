package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Dismisses dialog 70.
 */
final class CancelDialog70Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CancelDialog70Listener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dismissDialog(70);
	}
}
