/*
 * Single-choice listener that copies the folder id at the tapped index into targetFolderId. It
 * writes to whichever activity it was built with, and the GalleryActivity path also logs the index
 * and id.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

import com.lorrero.gallerylock.util.AppLog;

final class FolderChoiceListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	HideByShareActivity shareActivity;

	FolderChoiceListener(GalleryActivity activity) {
		this.activity = activity;
	}

	FolderChoiceListener(HideByShareActivity shareActivity) {
		// activity is final, so this constructor must set it to null. A non-null shareActivity is
		// what selects the share path in onClick.
		activity = null;
		this.shareActivity = shareActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (shareActivity != null) {
			// The share screen keeps the chosen folder id in targetFolderId.
			shareActivity.targetFolderId = shareActivity.folderIds[which];
			return;
		}
		AppLog.debug(this, "whichButton ==>" + which);
		AppLog.debug(this, "folderId ==>" + activity.folderIds[which]);
		activity.targetFolderId = activity.folderIds[which];
	}
}
