/*
 * UI-thread completion step for MoveSelectedTask. It reloads the items, leaves multi-select mode
 * through GalleryActivity.exitMultiSelect and shows the folder-change toast.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class MoveSelectedDone implements Runnable {
	final MoveSelectedTask task;

	MoveSelectedDone(MoveSelectedTask task) {
		this.task = task;

	}

	@Override
	public final void run() {
		task.listener.activity.refreshItems();
		GalleryActivity.exitMultiSelect(task.listener.activity);
		Toast.makeText(task.listener.activity.getApplicationContext(), task.listener.activity.getResources().getString(R.string.msg_media_folder_change_complete), Toast.LENGTH_SHORT)
				.show();
	}
}
