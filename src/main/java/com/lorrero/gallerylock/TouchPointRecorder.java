package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

/**
 * Stores the raw ACTION_DOWN position on the activity and never consumes the touch.
 */
final class TouchPointRecorder implements View.OnTouchListener {
	final GalleryActivity activity;

	TouchPointRecorder(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		AppLog.debug(this, "original x,y:" + paramMotionEvent.getRawX() + "," + paramMotionEvent.getRawY());
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			activity.lastTouchX = (int) paramMotionEvent.getRawX();
			activity.lastTouchY = (int) paramMotionEvent.getRawY();
		}
		return false;
	}
}
