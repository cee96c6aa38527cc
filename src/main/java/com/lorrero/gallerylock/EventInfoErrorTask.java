package com.lorrero.gallerylock;

import android.widget.Toast;

/**
 * Error toast of the info screen when the event info holds no numbers.
 */
final class EventInfoErrorTask implements Runnable {
	final InfoActivity activity;

	EventInfoErrorTask(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.msg_err_1, Toast.LENGTH_SHORT).show();
	}
}
