/*
 * Runs on the UI thread once FindMissingTask finishes without an exception. It shows the
 * completion toast and removes progress dialog 77, so a later recovery gets a new dialog.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class FindMissingCompleteTask implements Runnable {
    final FindMissingTask task;

    FindMissingCompleteTask(FindMissingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(
                        task.listener.activity.getApplicationContext(),
                        task.listener
                                .activity
                                .getResources()
                                .getString(R.string.msg_find_missing_complete),
                        Toast.LENGTH_SHORT)
                .show();
        task.listener.activity.removeDialog(77);
    }
}
