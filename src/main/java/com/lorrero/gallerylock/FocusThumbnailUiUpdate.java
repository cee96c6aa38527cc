/*
 * Fills one focus-layout cell on the UI thread. It loads the folder thumbnail through
 * ThumbnailHelper, sizes the text bar and icon to AppConfig's square dimensions, and shows the
 * name and a label such as "12 pic". Any exception is printed and the cell is left as it stands.
 */
package com.lorrero.gallerylock;

import android.graphics.Bitmap;

import com.lorrero.gallerylock.util.DateStringUtils;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.ThumbnailHelper;

final class FocusThumbnailUiUpdate implements Runnable {
    final FocusThumbnailLoader loader;

    FocusThumbnailUiUpdate(FocusThumbnailLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        try {
            Bitmap bitmap = ThumbnailHelper.loadFolderThumbnail(
                    loader.adapter.activity
                    , loader.item);
            // The cast expects the text bar's parent to give RelativeLayout params; otherwise it
            // throws and the catch ends the update.
            android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) loader.textBar
                    .getLayoutParams();
            layoutparams.width = AppConfig.squareWidth;
            loader.textBar.setLayoutParams(layoutparams);
            loader.nameView
                    .setText(loader.item.getFolderName());
            // The count is read from folderSettings under "folderId_" plus the folder id. A
            // missing entry is appended as the text "null". The result goes through
            // defaultIfNullOrText with "0" as the fallback before " pic" is added.
            loader.countView
                    .setText(DateStringUtils.defaultIfNullOrText((new StringBuilder()).append("").append(loader.adapter.activity.folderSettings.get("folderId_"
                            + loader.item.getFolderId())).toString()

                            , "0")
                            + " pic");
            android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams) loader.iconView
                    .getLayoutParams();
            layoutparams1.width = AppConfig.squareWidth;
            layoutparams1.height = AppConfig.squareHeight;

            loader.iconView.setLayoutParams(layoutparams1);
            loader.iconView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
