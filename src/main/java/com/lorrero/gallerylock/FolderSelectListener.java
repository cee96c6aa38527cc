package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * Stores the chosen folder id from folderIds as the move target.
 */
final class FolderSelectListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	FolderSelectListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.targetFolderId = activity.folderIds[paramInt];
	}
}
