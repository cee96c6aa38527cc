package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Starts moving the selected items on a background thread.
 */
final class MoveSelectedConfirmListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	MoveSelectedConfirmListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new Thread(new MoveSelectedTask(this)).start();
	}
}
