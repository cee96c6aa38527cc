/*
 * On a worker thread, calls syncMissingFiles with false and both of the activity's handlers, and
 * stores the result in missingCount for FindMissingClickListener to read. It then posts
 * ShowMissingDialogTask so dialog 34 opens on the UI thread.
 */
package com.lorrero.gallerylock;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class MissingCountTask implements Runnable {
    final SettingsActivity activity;

    MissingCountTask(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.missingCount =
                GalleryLockHelper.syncMissingFiles(
                        activity.getApplication(),
                        false,
                        activity.recoverHandler,
                        activity.scanHandler);
        AppLog.error(this, "missingCnt:" + activity.missingCount);
        activity.runOnUiThread(new ShowMissingDialogTask(this));
    }
}
