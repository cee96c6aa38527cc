/*
 * Starts recovery only when missingCount is non-zero: it removes dialog 34, sizes progress dialog
 * 77 by missingCount, shows it and runs FindMissingTask on a new thread. A zero count leaves
 * everything as it is.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class FindMissingClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    FindMissingClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.missingCount != 0) {
            activity.removeDialog(34);
            activity.progressMax = activity.missingCount;
            activity.showDialog(77);
            new Thread(new FindMissingTask(this)).start();
        }
        return;
    }
}
