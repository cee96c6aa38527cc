/*
 * UI-thread completion step for DeleteSelectedTask. It reloads the items, leaves multi-select mode
 * through GalleryActivity.exitMultiSelect and shows the delete-complete toast.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class DeleteSelectedDone implements Runnable {
	final DeleteSelectedTask task;

	DeleteSelectedDone(DeleteSelectedTask task) {
		this.task = task;

	}

	@Override
	public final void run() {
		task.listener.activity.refreshItems();
		GalleryActivity.exitMultiSelect(task.listener.activity);
		Toast.makeText(task.listener.activity.getApplicationContext(),
				task.listener.activity.getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
	}
}
