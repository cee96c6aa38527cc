package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the hide progress dialog 4 of the gallery screen; its subclasses drive the other progress
 * dialogs the same way. Message 0 carries the maximum, and message 1 carries the running count as
 * an Integer, as for ProgressHandler79.
 */
class DialogProgressHandler extends Handler {
    final GalleryActivity activity;
    final int dialogId;

    DialogProgressHandler(GalleryActivity activity) {
        this(activity, 4);
    }

    DialogProgressHandler(GalleryActivity activity, int id) {
        this.activity = activity;
        dialogId = id;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 0:
                // Drops any earlier instance so showDialog builds a new one with the new maximum.
                try {
                    activity.removeDialog(dialogId);
                } catch (Exception exception) {
                }
                activity.maxProgress = (Integer) message.obj;
                activity.lastProgressCount = 0;
                activity.showDialog(dialogId);
                break;

            case 1:
                activity.progressCount = (Integer) message.obj;
                // Adds only the change since the last message. A count at or above the maximum
                // closes the dialog instead.
                if (activity.progressCount < activity.maxProgress) {
                    activity.progressDialog
                            .incrementProgressBy(activity.progressCount - activity.lastProgressCount);
                } else {
                    try {
                        activity.dismissDialog(dialogId);
                        activity.removeDialog(dialogId);
                    } catch (Exception exception1) {
                    }
                }
                activity.lastProgressCount = (Integer) message.obj;
                break;
        }
    }
}
