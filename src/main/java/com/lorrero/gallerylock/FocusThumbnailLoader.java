/*
 * Background runnable for one focus-layout cell. It carries the adapter, the folder and that
 * cell's views. Its run only posts a FocusThumbnailUiUpdate to the activity's UI thread, where the
 * thumbnail is loaded and the views are filled.
 */
package com.lorrero.gallerylock;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;

final class FocusThumbnailLoader implements Runnable {
    final FolderFocusAdapter adapter;
    final FolderInfo item;
    final LinearLayout textBar;
    final TextView nameView;
    final TextView countView;
    final ImageView iconView;

    FocusThumbnailLoader(FolderFocusAdapter adapter
            , FolderInfo item, LinearLayout textBar, TextView nameView
            , TextView countView,
                         ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.textBar = textBar;
        this.nameView = nameView;
        this.countView = countView;
        this.iconView = iconView;
    }

    public final void run() {
        try {
            // Any exception from posting is printed and dropped.
            adapter.activity.runOnUiThread(new FocusThumbnailUiUpdate(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
