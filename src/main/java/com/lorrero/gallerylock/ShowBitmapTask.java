/*
 * On the UI thread, puts a decoded image into the slideshow's ImageSwitcher and flips the loading
 * flag, turning off the spinner that ShowLoadingTask turned on.
 */
package com.lorrero.gallerylock;

import android.graphics.drawable.Drawable;

final class ShowBitmapTask implements Runnable {
    final BitmapLoadTask task;
    final Drawable d;

    ShowBitmapTask(BitmapLoadTask task, Drawable drawable) {
        this.task = task;
        d = drawable;
    }

    @Override
    public void run() {
        task.activity.loading = !task.activity.loading;
        task.activity.setProgressBarIndeterminateVisibility(task.activity.loading);
        // With a null switcher, the image is skipped but the flag still flips.
        if (task.activity.imageSwitcher != null) {
            task.activity.imageSwitcher.setImageDrawable(d);
        }
    }
}
