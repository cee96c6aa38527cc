/*
 * Opens dialog 34 on the UI thread after MissingCountTask has stored missingCount.
 */
package com.lorrero.gallerylock;

final class ShowMissingDialogTask implements Runnable {
    final MissingCountTask task;

    ShowMissingDialogTask(MissingCountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showDialog(34);
    }
}
