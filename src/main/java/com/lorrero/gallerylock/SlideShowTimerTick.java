/*
 * Advances the slideshow on the UI thread by calling the static advanceSlideShow for the timer
 * task's activity.
 */
package com.lorrero.gallerylock;

final class SlideShowTimerTick implements Runnable {
    final SlideShowTimerTask task;

    SlideShowTimerTick(SlideShowTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SlideShowActivity.advanceSlideShow(task.activity);
    }
}
