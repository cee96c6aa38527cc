/*
 * Opens the slideshow activity's options menu when its view is clicked, as if the menu key had
 * been pressed.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    OptionsMenuClickListener(SlideShowActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }
}
