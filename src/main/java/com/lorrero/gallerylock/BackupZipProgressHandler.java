/*
 * Moves progress dialog 80 of SettingsActivity forward as a zip worker reports counts, through the
 * same progressMax, progressCount, lastProgressCount and progressDialog fields that the copy
 * handler uses.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Same protocol as BackupCopyProgressHandler, for dialog 80: 0 sets the total and shows it, 1 reports
 * the cumulative count.
 */
final class BackupZipProgressHandler extends Handler {
    final SettingsActivity activity;

    BackupZipProgressHandler(SettingsActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                try {
                    activity.removeDialog(80);
                } catch (Exception e) {
                }
                activity.progressMax = (Integer) msg.obj;
                activity.showDialog(80);
                break;
            case 1:
                activity.progressCount = (Integer) msg.obj;
                if (activity.progressCount >= activity.progressMax) {
                    try {
                        activity.dismissDialog(80);
                        activity.removeDialog(80);
                    } catch (Exception e) {
                    }
                } else {
                    // Messages carry totals so far, so the bar moves by the difference from the
                    // last count: going from 7 to 10 adds 3.
                    activity.progressDialog.incrementProgressBy(
                            activity.progressCount - activity.lastProgressCount);
                }
                activity.lastProgressCount = (Integer) msg.obj;
                break;
        }
        return;
    }
}
