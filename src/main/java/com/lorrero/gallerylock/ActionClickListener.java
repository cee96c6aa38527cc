package com.lorrero.gallerylock;

import android.view.View;

/**
 * Passes the click on to the activity's access$3000 method, ignoring the clicked view.
 */
final class ActionClickListener implements View.OnClickListener {
    final FolderActivity activity;

    ActionClickListener(FolderActivity folderactivity) {
        activity = folderactivity;
    }

    public final void onClick(View view) {
        FolderActivity.access$3000(activity);
    }
}
