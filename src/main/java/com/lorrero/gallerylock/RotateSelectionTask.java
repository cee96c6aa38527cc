package com.lorrero.gallerylock;

import android.os.Handler;

import com.lorrero.gallerylock.model.MediaItem;

import java.util.Iterator;

/**
 * Rotates the selected pictures (operation 0 to the left, 1 to the right), reporting the total and
 * then each count to rotateHandler (dialog 74), and refreshes the screen when done.
 */
final class RotateSelectionTask implements Runnable {

	final GalleryActivity activity;
	final int operation;

	RotateSelectionTask(GalleryActivity activity, int operation) {
		this.activity = activity;
		this.operation = operation;
	}

	@Override
	public final void run() {
		Handler handler = this.activity.rotateHandler;
		handler.sendMessage(handler.obtainMessage(0, activity.selectedItems.size()));

		int count = 1;
		Iterator iterator = activity.selectedItems.values().iterator();
		while (iterator.hasNext()) {
			activity.rotateItem((MediaItem) iterator.next(), operation);
			handler.sendMessageDelayed(handler.obtainMessage(1, count++), 100L);
		}

		this.activity.runOnUiThread(new SelectionCompleteTask(activity, 0));
	}

}
