package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Starts deleting the selected items on a background thread.
 */
final class StartDeleteThreadListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	StartDeleteThreadListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new Thread(new DeleteSelectedTask(this)).start();
	}
}
