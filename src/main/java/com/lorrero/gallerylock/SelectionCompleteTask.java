package com.lorrero.gallerylock;

import android.widget.Toast;

/**
 * Runs on the UI thread after work on the items: reloads them, leaves the multi-select mode and
 * shows the given message, if any.
 */
final class SelectionCompleteTask implements Runnable {

	final GalleryActivity activity;
	final int messageId;

	SelectionCompleteTask(GalleryActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public final void run() {
		this.activity.refreshItems();
		GalleryActivity.exitMultiSelect(this.activity);
		if (messageId != 0) {
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}

}
