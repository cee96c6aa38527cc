/*
 * Runs the missing-file recovery on a worker thread and reports the outcome on the UI thread. On
 * success it posts FindMissingCompleteTask; on any exception, an inline Runnable closes dialog 77
 * and shows the error.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class FindMissingTask implements Runnable {
    final FindMissingClickListener listener;

    FindMissingTask(FindMissingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Passes true where MissingCountTask passes false, and null in place of the recover
            // handler; progress goes through scanHandler. notifyMediaMounted runs only if this
            // call returns normally.
            GalleryLockHelper.syncMissingFiles(
                    listener.activity.getApplication(), true, null, listener.activity.scanHandler);
            GalleryLockHelper.notifyMediaMounted(listener.activity.getApplication());
            listener.activity.runOnUiThread(new FindMissingCompleteTask(this));
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            // This worker thread cannot show a toast itself; the UI thread shows it and closes
            // progress dialog 77.
            listener.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.activity.removeDialog(77);
                    // The toast text joins the msg_err_1 string and the exception message with a
                    // colon; a null message prints as "null".
                    Toast.makeText(
                                    listener.activity,
                                    listener.activity.getResources().getString(R.string.msg_err_1)
                                            + ":"
                                            + ex.getMessage(),
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            });
            return;
        }
    }
}
