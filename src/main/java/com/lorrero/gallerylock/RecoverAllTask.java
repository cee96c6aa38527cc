/*
 * Runs on a background thread, restores each MediaItem of a folder in list order and sends one
 * message per item to the folder activity's updateHandler. When done, it posts a
 * RecoverCompleteTask to the UI thread.
 */
package com.lorrero.gallerylock;

import android.os.Handler;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.ArrayList;

final class RecoverAllTask implements Runnable {

	final FolderMenuClickListener parent;
	/**
	 * A raw list whose elements are cast to MediaItem as they are read.
	 */
	final ArrayList allItemsRecover;

	RecoverAllTask(FolderMenuClickListener parent, ArrayList allItemsRecover) {
		this.parent = parent;
		this.allItemsRecover = allItemsRecover;
	}

	@Override
	public final void run() {

		try {

			FolderActivity activity = this.parent.activity;
			ArrayList<MediaItem> allItemsRecover = this.allItemsRecover;

			Handler inprogressHandler = this.parent.activity.updateHandler;

			for (int i = 0; i < allItemsRecover.size(); i++) {

				MediaItem item = (MediaItem) allItemsRecover.get(i);

				GalleryLockHelper.restoreMediaItem(activity, item, null);

				// Each message arrives 1 s after it is sent, not 1 s after the previous one, so
				// closely spaced restores update the bar in a burst.
				inprogressHandler.sendEmptyMessageDelayed(0, 1000L);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached after the loop completes or after an exception cuts it short, so the completion
		// step always runs.
		this.parent.activity.runOnUiThread(new RecoverCompleteTask(this));
	}

}
