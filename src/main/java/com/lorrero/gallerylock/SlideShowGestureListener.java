/*
 * Maps swipes in the slideshow to navigation: a previous swipe calls the static goBack, and a next
 * swipe calls selectNext, the same calls the arrow buttons make.
 */
package com.lorrero.gallerylock;

import com.lorrero.gallerylock.view.OnSwipeListener;

final class SlideShowGestureListener implements OnSwipeListener {
    final SlideShowActivity activity;

    SlideShowGestureListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onSwipePrevious() {
        SlideShowActivity.goBack(activity);
    }

    @Override
    public void onSwipeNext() {
        activity.selectNext();
    }
}
