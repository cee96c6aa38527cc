/*
 * UI-thread completion step for AddFromIntentTask. It resets the current folder's filter to
 * FILTER_ALL before refreshing, updates the sort icon, reloads the items and shows the
 * msg_gallery_add_ok toast.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class AddFromIntentDone implements Runnable {
	final AddFromIntentTask task;
	AddFromIntentDone(AddFromIntentTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.settings.setFilterBy(task.activity.folderId,
				"FILTER_ALL");
		task.activity.updateSortIcon();
		task.activity.refreshItems();
		Toast.makeText(task.activity.getApplicationContext(),
				task.activity.getResources().getString(R.string.msg_gallery_add_ok), Toast.LENGTH_SHORT).show();
	}
}
