/*
 * Runs on the Timer's background thread and posts SlideShowTimerTick to the UI thread, because
 * advancing the slideshow touches views.
 */
package com.lorrero.gallerylock;

import java.util.TimerTask;

final class SlideShowTimerTask extends TimerTask {
    final SlideShowActivity activity;

    SlideShowTimerTask(SlideShowActivity act) {
        super();
        activity = act;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SlideShowTimerTick(this));
    }
}
