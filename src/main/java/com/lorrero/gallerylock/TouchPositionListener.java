/*
 * Touch listener that stores the raw position of each press on the activity as the popup anchor.
 */
package com.lorrero.gallerylock;

import android.view.MotionEvent;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

final class TouchPositionListener implements View.OnTouchListener {
    final FolderActivity activity;

    TouchPositionListener(FolderActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        AppLog.debug(this, "original x,y:" + motionevent.getRawX() + ","
                + motionevent.getRawY());
        // Raw coordinates are relative to the screen, not to the view.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.popupAnchorX = (int) motionevent.getRawX();
            activity.popupAnchorY = (int) motionevent.getRawY();
        }
        // Returning false leaves the event unconsumed, so the view's click and other handling
        // still run.
        return false;
    }
}
