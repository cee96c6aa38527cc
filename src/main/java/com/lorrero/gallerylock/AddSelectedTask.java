/*
 * Moves the file at the activity's capturedFilePath into its current folder with
 * moveTakenPhotoToProtected, then posts AddSelectedDone to the UI thread.
 */
package com.lorrero.gallerylock;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class AddSelectedTask implements Runnable {
	final GalleryActivity activity;
	AddSelectedTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GalleryLockHelper.moveTakenPhotoToProtected(activity, activity.capturedFilePath, this.activity.folderId, false, false);
        activity.runOnUiThread(new AddSelectedDone(this));
	}
}
