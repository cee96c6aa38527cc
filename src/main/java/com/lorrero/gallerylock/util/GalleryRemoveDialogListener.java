package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

import com.lorrero.gallerylock.GalleryActivity;

final class GalleryRemoveDialogListener implements DialogInterface.OnClickListener {

    final GalleryActivity activity;

    GalleryRemoveDialogListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(14);
    }
}
