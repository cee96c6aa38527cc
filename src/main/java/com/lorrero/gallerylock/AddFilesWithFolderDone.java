/*
 * UI-thread completion step for AddFilesWithFolderTask. It sets the current folder's filter to
 * FILTER_ALL before the refresh, so the reloaded list uses that filter, then updates the sort
 * icon, refreshes the items and shows the msg_gallery_add_ok2 toast.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class AddFilesWithFolderDone implements Runnable {
	final AddFilesWithFolderTask task;

	AddFilesWithFolderDone(AddFilesWithFolderTask task) {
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
