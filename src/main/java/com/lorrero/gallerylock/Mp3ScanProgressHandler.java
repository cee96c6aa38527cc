/*
 * Controls dialog 83 from messages sent during a scan: what 0 shows it, what 1 removes it, and
 * what 2 sets alertDialog's message to the "path" string in the message data. Any other what value
 * is ignored.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class Mp3ScanProgressHandler extends Handler {
    final SettingsActivity activity;

    Mp3ScanProgressHandler(SettingsActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.showDialog(83);
                break;
            case 1:
                activity.removeDialog(83);
                break;
            case 2:
                activity.alertDialog.setMessage(
                        msg.getData().getString("path"));
                break;
        }
        return;
    }
}
