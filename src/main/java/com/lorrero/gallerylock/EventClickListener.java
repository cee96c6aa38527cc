package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.DialogFactory;

/**
 * Event button of the info screen: loads the user's event status from the server off the UI
 * thread; DialogFactory.showEventStatus then shows the event dialog 95 on this screen.
 */
final class EventClickListener implements View.OnClickListener, Runnable {
	final InfoActivity activity;

	EventClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		DialogFactory.showEventStatus(activity);
	}
}
