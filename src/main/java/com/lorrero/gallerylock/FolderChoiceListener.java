package com.lorrero.gallerylock;

import android.content.DialogInterface;

import com.lorrero.gallerylock.util.AppLog;

/**
 * Records the chosen folder id as the move target, using the choice index into folderIds.
 */
final class FolderChoiceListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	FolderChoiceListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppLog.debug(this, "whichButton ==>" + paramInt);
		AppLog.debug(this, "folderId ==>" + activity.folderIds[paramInt]);
		activity.currentPage = activity.folderIds[paramInt];
	}
}
