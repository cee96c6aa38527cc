/*
 * Closes dialog 34 of SettingsActivity and discards it, so the next showDialog(34) builds it again
 * from scratch.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class DismissMissingDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    DismissMissingDialogListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(34);
        activity.removeDialog(34);
    }
}
