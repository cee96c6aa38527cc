package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

import com.lorrero.gallerylock.FolderActivity;

final class FolderDismissListener implements DialogInterface.OnClickListener {

    final FolderActivity activity;

    FolderDismissListener(FolderActivity folderActivity) {
        this.activity = folderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog(12);
    }
}
