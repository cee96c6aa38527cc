package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Passes the whole selection map to the activity for processing.
 */
final class ProcessSelectionListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	ProcessSelectionListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.recoverItems(activity.selectedItems);
	}
}
