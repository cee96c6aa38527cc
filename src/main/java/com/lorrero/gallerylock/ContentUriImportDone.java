/*
 * UI-thread completion step for ContentUriImportTask. It resets the folder filter to FILTER_ALL
 * before refreshing, updates the sort icon, reloads the items and shows the msg_gallery_add_ok2
 * toast.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class ContentUriImportDone implements Runnable {
	final ContentUriImportTask task;

	ContentUriImportDone(ContentUriImportTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.settings.setFilterBy(task.activity.folderId,
				"FILTER_ALL");
		task.activity.updateSortIcon();
		task.activity.refreshItems();
		Toast.makeText(task.activity.getApplicationContext(),
				task.activity.getResources().getString(R.string.msg_gallery_add_ok2), Toast.LENGTH_SHORT).show();
	}
}
