package com.lorrero.gallerylock;

import android.view.View;

/**
 * A tap on the viewer's picture shows the controls when they are hidden and hides them when they
 * are shown.
 */
final class SlideShowCallback implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowCallback(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }
}
