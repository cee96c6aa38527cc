package com.lorrero.gallerylock;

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

    ChangeSdRootTask(ChangeSdRootClickListener listener) {
        this.listener = listener;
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
            // A failed copy leaves the data and the root where they were; this worker thread
            // cannot show a toast itself.
            listener.activity.runOnUiThread(new ChangeSdRootErrorTask(this, e.getMessage()));
            return;
        }

        listener.activity.runOnUiThread(new ChangeSdRootCompleteTask(this));
    }
}
