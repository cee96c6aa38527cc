/*
 * Passes the intent to moveImageToProtected for the activity's current folderId. When that call
 * returns, it posts AddFromIntentDone, so the UI refresh runs on the UI thread rather than on the
 * calling thread.
 */
package com.lorrero.gallerylock;

import android.content.Intent;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class AddFromIntentTask implements Runnable {
	final GalleryActivity activity;
	final Intent intent;
	AddFromIntentTask(GalleryActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		GalleryLockHelper.moveImageToProtected(activity, this.intent, this.activity.folderId,
				false);
		activity.runOnUiThread(new AddFromIntentDone(this));
	}

}
