/*
 * On any click, calls GalleryLockHelper.openSettings with the activity's application context; the
 * clicked view is not used.
 */
package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class SettingsButtonClickListener implements View.OnClickListener {
    final FolderActivity activity;

    SettingsButtonClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        GalleryLockHelper
                .openSettings(activity.getApplicationContext());
    }
}
