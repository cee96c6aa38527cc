package com.lorrero.gallerylock;

import android.widget.Toast;

/**
 * UI-thread step when the move failed: closes progress dialog 4 and shows the error with its
 * message.
 */
final class ChangeSdRootErrorTask implements Runnable {
    final ChangeSdRootTask task;
    final String message;

    ChangeSdRootErrorTask(ChangeSdRootTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.listener.activity.dismissDialog(4);
        task.listener.activity.removeDialog(4);
        Toast.makeText(
                        task.listener.activity,
                        task.listener.activity.getResources().getString(R.string.msg_err_1)
                                + ":"
                                + message,
                        Toast.LENGTH_SHORT)
                .show();
    }
}
