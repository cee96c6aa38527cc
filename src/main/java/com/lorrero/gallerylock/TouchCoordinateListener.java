/*
 * Touch listener that logs the raw screen coordinates of every event and stores them on the
 * activity for ACTION_DOWN.
 */
package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

final class TouchCoordinateListener implements View.OnTouchListener {
	final GalleryActivity activity;

	TouchCoordinateListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		AppLog.debug(this, "original x,y:" + event.getRawX() + "," + event.getRawY());
        // Only the first contact point is stored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The int cast truncates the float coordinates toward zero, so 120.7 becomes 120.
            activity.lastTouchX = (int)event.getRawX();
            this.activity.lastTouchY = (int)event.getRawY();
        }
        // Returning false leaves the event to the view's own handling.
        return false;
	}

}
