/*
 * Runs on the UI thread after a successful data move: it shows the completion toast and sets the
 * SD root preference to the activity's sdRootPath, so the setting matches the new location.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class ChangeSdRootCompleteTask implements Runnable {
    final ChangeSdRootTask task;

    ChangeSdRootCompleteTask(ChangeSdRootTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(
                        task.listener.activity.getApplicationContext(),
                        task.listener
                                .activity
                                .getResources()
                                .getString(R.string.msg_change_sdroot_complete),
                        Toast.LENGTH_SHORT)
                .show();
        task.listener.activity.sdRootPreference.setValue(task.listener.activity.sdRootPath);
    }
}
