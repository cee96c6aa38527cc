package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * When the user cancels dialog 83, it is removed so it is rebuilt next time.
 */
final class ConversionCancelListener implements DialogInterface.OnCancelListener {
    final SettingsActivity activity;

    ConversionCancelListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(83);
    }
}
