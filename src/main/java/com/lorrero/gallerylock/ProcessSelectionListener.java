/*
 * Confirm handler that passes the whole selectedItems map to recoverItems; the map is not cleared
 * here.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class ProcessSelectionListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	ProcessSelectionListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.recoverItems(activity.selectedItems);
	}
}
