/*
 * Fills one grid cell on the UI thread. It loads the grid thumbnail and sets the label to the
 * folder name followed by its count in brackets, such as "Trips(12)". It sizes the icon to
 * AppConfig's folder dimensions. Exceptions are printed and leave the cell unchanged.
 */
package com.lorrero.gallerylock;

import android.graphics.Bitmap;

import com.lorrero.gallerylock.util.DateStringUtils;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.ThumbnailHelper;

final class GridThumbnailUiUpdate implements Runnable {
    final GridThumbnailLoader loader;

    GridThumbnailUiUpdate(GridThumbnailLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        try {
            Bitmap bitmap = ThumbnailHelper.loadGridThumbnail(
                    loader.adapter.activity.getApplicationContext()
                    , loader.item);
            // The count is the folderSettings entry for "folderId_" plus the id, passed through
            // defaultIfNullOrText with "0" as the fallback.
            loader.nameView.setText((new StringBuilder())
                    .append(loader.item.getFolderName())
                    .append("(")
                    .append(DateStringUtils.defaultIfNullOrText((new StringBuilder()).append("").append(loader.adapter.activity.folderSettings.get("folderId_"
                            + loader.item.getFolderId())).toString()
                            , "0"))

                    .append(")").toString());
            loader.iconView
                    .setLayoutParams(new android.widget.LinearLayout.LayoutParams(AppConfig.folderWidth,
                            AppConfig.folderHeight));

            loader.iconView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
