package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Dismisses dialog 22.
 */
final class CancelDialog22Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CancelDialog22Listener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dismissDialog(22);
	}
}
