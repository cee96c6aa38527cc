package com.lorrero.gallerylock;

import android.widget.Toast;

import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;

/**
 * Moves the data folder under the chosen SD root: copy, delete the old tree, save the new root,
 * reload paths.
 */
final class ChangeSdRootTask implements Runnable {
    final ChangeSdRootClickListener listener;

    ChangeSdRootTask(ChangeSdRootClickListener ownerlistener) {
        listener = ownerlistener;
    }

    @Override
    public void run() {
        try {
            // The copy must finish before the delete, because the delete removes the only other
            // copy.
            GalleryLockHelper.copyFileOrDirectory(
                    listener.activity,
                    new File(AppConfig.galleryLockPath),
                    new File(listener.activity.sdRootPath + "/data/GalleryLock"),
                    listener.activity.scanHandler);
            GalleryLockHelper.deleteRecursively(new File(AppConfig.galleryLockPath));
            // The first initPathConfig uses a fresh PreferenceStore; the second, after the new root
            // is saved, uses the activity's settings.
            GalleryLockHelper.initPathConfig(new PreferenceStore(listener.activity));
            listener.activity.settings.setChooseSdRoot(listener.activity.sdRootPath);
            GalleryLockHelper.initPathConfig(listener.activity.settings);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                            listener.activity,
                            listener.activity.getResources().getString(R.string.msg_err_1)
                                    + ":"
                                    + e.getMessage(),
                            0)
                    .show();
        }

        // Runs whether or not the move succeeded, so the success toast and new preference value
        // show even after an error.
        listener.activity.runOnUiThread(new ChangeSdRootCompleteTask(this));
    }
}
