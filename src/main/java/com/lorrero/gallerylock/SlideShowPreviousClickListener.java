/*
 * Gives a view click the same effect as a previous swipe in SlideShowGestureListener, by calling
 * the static goBack with the activity.
 */
package com.lorrero.gallerylock;

import android.view.View;

/**
 * Steps to the previous slide through goBack.
 */
final class SlideShowPreviousClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowPreviousClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        SlideShowActivity.goBack(activity);
    }
}
