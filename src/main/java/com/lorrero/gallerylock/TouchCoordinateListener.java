package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

/**
 * Records where a touch starts in raw screen coordinates, and leaves the event unconsumed.
 */
final class TouchCoordinateListener implements View.OnTouchListener {
	final GalleryActivity activity;

	TouchCoordinateListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		AppLog.debug(this, "original x,y:" + paramMotionEvent.getRawX() + "," + paramMotionEvent.getRawY());
        // Only the first contact point is stored.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.lastTouchX = (int)paramMotionEvent.getRawX();
            this.activity.lastTouchY = (int)paramMotionEvent.getRawY();
        }
        // Returning false lets clicks and long clicks still reach the view.
        return false;
	}

}
