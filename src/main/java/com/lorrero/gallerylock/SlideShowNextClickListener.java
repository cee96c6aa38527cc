/*
 * Calls selectNext on the slideshow activity when its view is clicked, as a next swipe does.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class SlideShowNextClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowNextClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.selectNext();
    }
}
