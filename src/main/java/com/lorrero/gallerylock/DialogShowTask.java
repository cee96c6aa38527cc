/*
 * Runnable that makes the deferred task's activity show its managed dialog with id 94.
 */
package com.lorrero.gallerylock;

final class DialogShowTask implements Runnable {
    final DeferredUiTask task;

    DialogShowTask(DeferredUiTask task) {
        this.task = task;
    }

    public final void run() {
        task.activity.showDialog(94);
    }
}
