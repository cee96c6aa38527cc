/*
 * Per-row holder kept in a view's tag by the folder adapters, so recycled rows reuse their
 * looked-up child views and record their current folder.
 */
package com.lorrero.gallerylock;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;

final class ViewHolder {

    final FolderActivity activity;
    TextView nameView;
    TextView subtitleView;
    TextView fileCountView;
    ImageView iconView;
    FolderInfo item;
    LinearLayout textBar;

    ViewHolder(FolderActivity activity) {
        this.activity = activity;
    }
}
