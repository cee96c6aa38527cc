/*
 * When the user cancels dialog 83, removes it from the activity so a later showDialog(83) creates
 * a new one.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class Mp3ScanCancelListener implements DialogInterface.OnCancelListener {
    final SettingsActivity activity;

    Mp3ScanCancelListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(83);
    }
}
