/*
 * Touch listener that logs every event's raw screen coordinates and copies them into lastTouchX
 * and lastTouchY on ACTION_DOWN only.
 */
package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

final class TouchPointRecorder implements View.OnTouchListener {
	final GalleryActivity activity;

	TouchPointRecorder(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		AppLog.debug(this, "original x,y:" + event.getRawX() + "," + event.getRawY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.lastTouchX = (int) event.getRawX();
			activity.lastTouchY = (int) event.getRawY();
		}
		// Returning false leaves the event to the view, so taps and scrolls still work.
		return false;
	}
}
