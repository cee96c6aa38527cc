package com.lorrero.gallerylock;

import android.view.View;

/**
 * Steps to the previous slide through goBack, despite this class's name.
 */
final class SlideShowDeleteClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowDeleteClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        SlideShowActivity.goBack(activity);
    }
}
