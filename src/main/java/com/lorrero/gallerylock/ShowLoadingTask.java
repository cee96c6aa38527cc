/*
 * Flips the slideshow's loading flag on the UI thread and shows or hides the indeterminate
 * progress spinner to match.
 */
package com.lorrero.gallerylock;

final class ShowLoadingTask implements Runnable {
    final BitmapLoadTask task;

    ShowLoadingTask(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loading = !task.activity.loading;
        task.activity.setProgressBarIndeterminateVisibility(task.activity.loading);
    }
}
