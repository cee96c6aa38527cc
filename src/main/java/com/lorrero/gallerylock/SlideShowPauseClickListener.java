/*
 * Calls togglePause on the slideshow activity each time its view is clicked, so one control serves
 * both states.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class SlideShowPauseClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowPauseClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.togglePause();
    }
}
