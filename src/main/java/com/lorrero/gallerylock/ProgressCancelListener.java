/*
 * When the user cancels dialog 82, removes it from SettingsActivity so the next showDialog(82)
 * builds it again.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final SettingsActivity activity;

    ProgressCancelListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(82);
    }
}
