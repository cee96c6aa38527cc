/*
 * Handles a click by asking the folder activity to show its managed dialog with id 10.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class AddFolderButtonClickListener implements View.OnClickListener {
    final FolderActivity activity;

    AddFolderButtonClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showDialog(10);
    }
}
