/*
 * Passes the intent to moveVideoToProtected, targeting the activity's current folderId and its
 * hideHandler. When that call returns, it posts AddFilesWithFolderDone so the list refresh happens
 * on the UI thread.
 */
package com.lorrero.gallerylock;

import android.content.Intent;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class AddFilesWithFolderTask implements Runnable {
	final GalleryActivity activity;
	final Intent intent;
	AddFilesWithFolderTask(GalleryActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		GalleryLockHelper.moveVideoToProtected(activity, intent, this.activity.folderId, false, this.activity.hideHandler);
		activity.runOnUiThread(new AddFilesWithFolderDone(this));
	}
}
