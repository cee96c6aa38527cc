/*
 * Starts moving the app's data folder to a new SD root. It counts the files under galleryLockPath
 * to size progress dialog 4, shows that dialog, then runs ChangeSdRootTask on a new thread to do
 * the copy.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

final class ChangeSdRootClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    ChangeSdRootClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // countFiles is expected to update "cnt"; it is set to 0 first so the cast below
        // finds an Integer.
        HashMap map = new HashMap();
        map.put("cnt", 0);
        try {
            // An IOException is only logged, and whatever "cnt" holds at that point becomes the
            // progress total.
            GalleryLockHelper.countFiles(new File(AppConfig.galleryLockPath), map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.progressMax = (Integer) map.get("cnt");
        activity.showDialog(4);
        new Thread(new ChangeSdRootTask(this)).start();
    }
}
