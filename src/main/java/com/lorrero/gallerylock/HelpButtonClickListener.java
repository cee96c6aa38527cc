/*
 * On any click, calls GalleryLockHelper.openInfo with the activity's application context; the
 * clicked view is not used.
 */
package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class HelpButtonClickListener implements View.OnClickListener {
    final FolderActivity activity;

    HelpButtonClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        GalleryLockHelper
                .openInfo(activity.getApplicationContext());
    }
}
