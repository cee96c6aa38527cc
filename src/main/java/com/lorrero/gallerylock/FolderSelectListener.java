/*
 * Records in targetFolderId the folderIds entry at the tapped index; which must be a valid index
 * into folderIds.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class FolderSelectListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	FolderSelectListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.targetFolderId = activity.folderIds[which];
	}
}
