package com.lorrero.gallerylock.util;

import android.view.View;

import com.lorrero.gallerylock.FolderActivity;

final class FolderRemoveDialogListener implements View.OnClickListener {

    final FolderActivity activity;

    FolderRemoveDialogListener(FolderActivity folderActivity) {
        this.activity = folderActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.removeDialog(13);
    }
}
