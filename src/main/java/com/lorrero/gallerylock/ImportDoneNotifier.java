package com.lorrero.gallerylock;

import android.widget.Toast;

import com.lorrero.gallerylock.util.ThumbnailHelper;

/**
 * Runs on the UI thread after an import, telling the user it finished (or failed) and refreshing
 * the folder views.
 */
final class ImportDoneNotifier implements Runnable {
    final ImportRunnable importTask;

    ImportDoneNotifier(ImportRunnable importTask) {
        this.importTask = importTask;
    }

    public final void run() {
        final Toast toast = Toast.makeText(
                importTask.owner.activity.getApplicationContext(),
                importTask.owner.activity
                        .getResources().getString(importTask.failed ? R.string.msg_err_1
                                : R.string.msg_import_done),
                Toast.LENGTH_SHORT);
        toast.show();
        // Dialog 61 is removed so it is rebuilt the next time it opens, while dialog 62 is only
        // dismissed.
        importTask.owner.activity.removeDialog(61);
        importTask.owner.activity.dismissDialog(62);
        importTask.owner.activity.reloadFolders(true);
        // The imported folders get their covers built in the background, as at start.
        ThumbnailHelper.runInBackground(importTask.owner.activity, importTask.owner.activity.folders,
                importTask.owner.activity.appPreferences.getFolderViewMode());
    }
}
