/*
 * Calls startSlideShow on the slideshow activity when its view is clicked, always passing false.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class SlideShowToggleClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowToggleClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.startSlideShow(false);
    }
}
