/*
 * Handler for the progress dialog with id 80, with counters shared on the activity. What 0 carries
 * the maximum and reopens a fresh dialog. What 1 carries the cumulative count done and dismisses
 * the dialog when the count reaches the maximum.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler80 extends Handler {
    final FolderActivity activity;

    ProgressHandler80(FolderActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 0:
                try {
                    // Discarding the cached dialog first makes showDialog create a new one; a
                    // failure to remove is ignored.
                    activity.removeDialog(80);
                } catch (Exception exception) {
                }
                activity.maxProgress = (Integer) message.obj;
                activity.showDialog(80);
                break;

            case 1:
                activity.progressCount = (Integer) message.obj;
                if (activity.progressCount < activity.maxProgress) {
                    // Adds only the difference from lastProgressCount; a count of 7 after 4 adds
                    // 3.
                    activity.progressDialog
                            .incrementProgressBy(activity.progressCount
                                    - activity.lastProgressCount);
                } else {
                    try {
                        activity.dismissDialog(80);
                        activity.removeDialog(80);
                    } catch (Exception exception1) {
                    }
                }
                activity.lastProgressCount = (Integer) message.obj;
                break;
        }
    }
}
