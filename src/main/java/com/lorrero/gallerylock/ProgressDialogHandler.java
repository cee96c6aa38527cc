/*
 * Controls dialog 82 with the same three messages as the MP3 scan handler: what 0 shows it, what 1
 * removes it, and what 2 puts the "path" string from the message data into alertDialog. Any other
 * what value does nothing.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class ProgressDialogHandler extends Handler {
    final SettingsActivity activity;

    ProgressDialogHandler(SettingsActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.showDialog(82);
                break;
            case 1:
                activity.removeDialog(82);
                break;
            case 2:
                activity.alertDialog.setMessage(
                        msg.getData().getString("path"));
                break;
        }
        return;
    }
}
