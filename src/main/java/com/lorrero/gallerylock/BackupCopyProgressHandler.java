/*
 * Drives progress dialog 79 of SettingsActivity from messages posted by a copy worker. What 0
 * carries the total in obj, replaces any old dialog and shows a new one; what 1 carries the count
 * so far. The handler shares progressMax, progressCount, lastProgressCount and progressDialog with
 * the activity, so a 0 message has to come before its 1 messages.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class BackupCopyProgressHandler extends Handler {
    final SettingsActivity activity;

    BackupCopyProgressHandler(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // progressCount and lastProgressCount are the current and previous counts.
                // Example: the previous count is 3 and the new one is 5, so the bar moves by 2.
                activity.progressCount = (Integer) msg.obj;
                // Reaching or passing the total closes and discards the dialog instead of moving
                // the bar.
                if (activity.progressCount >= activity.progressMax) {
                    try {
                        activity.dismissDialog(79);
                        activity.removeDialog(79);
                    } catch (Exception e) {
                    }
                } else {
                    activity.progressDialog.incrementProgressBy(
                            activity.progressCount - activity.lastProgressCount);
                }
                activity.lastProgressCount = (Integer) msg.obj;
                break;
            case 0:
                try {
                    // Removing first makes showDialog build a new dialog for the new total instead
                    // of reusing the old one; any exception here is ignored.
                    activity.removeDialog(79);
                } catch (Exception e) {
                }
                activity.progressMax = (Integer) msg.obj;
                activity.showDialog(79);
                break;
        }
        return;
    }
}
