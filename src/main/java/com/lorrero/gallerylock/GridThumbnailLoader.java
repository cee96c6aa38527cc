/*
 * Thread body for one grid cell. It only posts a GridThumbnailUiUpdate to the activity's UI
 * thread, where the thumbnail is loaded and the name and icon are set. An exception from posting
 * is printed.
 */
package com.lorrero.gallerylock;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;

final class GridThumbnailLoader implements Runnable {
    final FolderGridAdapter adapter;
    final FolderInfo item;
    final TextView nameView;
    final ImageView iconView;

    GridThumbnailLoader(FolderGridAdapter adapter
            , FolderInfo item
            , TextView nameView
            , ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.nameView = nameView;
        this.iconView = iconView;
    }

    public final void run() {
        try {
            adapter.activity.runOnUiThread(
                    new GridThumbnailUiUpdate(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
