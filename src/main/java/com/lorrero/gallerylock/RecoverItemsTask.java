package com.lorrero.gallerylock;

import android.os.Handler;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Un-hides the given items, reporting the total and then each count to recoverHandler (dialog 72),
 * and refreshes the screen when done.
 */
final class RecoverItemsTask implements Runnable {

	final GalleryActivity activity;
	final HashMap itemsToRecover;

	RecoverItemsTask(GalleryActivity activity, HashMap itemsToRecover) {
		this.activity = activity;
		this.itemsToRecover = itemsToRecover;
	}

	@Override
	public final void run() {
		Handler handler = this.activity.recoverHandler;
		handler.sendMessage(handler.obtainMessage(0, itemsToRecover.size()));

		int count = 1;
		Iterator iterator = itemsToRecover.values().iterator();
		while (iterator.hasNext()) {
			MediaItem item = (MediaItem) iterator.next();
			// Sample pictures stay in the vault (their original path is the vault file itself), but
			// count toward progress, as in MoveSelectedTask and DeleteSelectedTask.
			if (!"sample".equals(item.getSource()))
				GalleryLockHelper.restoreMediaItem(activity, item, null);
			handler.sendMessageDelayed(handler.obtainMessage(1, count++), 100L);
		}

		this.activity.runOnUiThread(new SelectionCompleteTask(activity, R.string.msg_recover_all_complete));
	}

}
