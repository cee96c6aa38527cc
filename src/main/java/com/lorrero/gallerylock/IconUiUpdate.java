/*
 * Applies a composed folder icon on the UI thread. It sets the row's name and its "N pic" count
 * label, shows the bitmap, and sizes the icon to AppConfig's small thumbnail dimensions.
 */
package com.lorrero.gallerylock;

import android.graphics.Bitmap;

import com.lorrero.gallerylock.util.DateStringUtils;
import com.lorrero.gallerylock.util.AppConfig;

final class IconUiUpdate implements Runnable {
    final FolderIconLoader loader;
    final Bitmap bitmap;

    IconUiUpdate(FolderIconLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public final void run() {
        loader.nameView.setText(loader.item.getFolderName());
        loader.countView
                .setText(DateStringUtils.defaultIfNullOrText((new StringBuilder()).append("").append(loader.adapter.activity.folderSettings.get("folderId_"
                        + loader.item.getFolderId())).toString()
                        , "0")
                        + " pic");
        loader.iconView.setImageBitmap(bitmap);
        // These LinearLayout params replace whatever size the layout gave the icon, and they suit
        // a LinearLayout parent.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(AppConfig.smallThumbWidth,
                AppConfig.smallThumbHeight);
        loader.iconView.setLayoutParams(layoutparams);
    }
}
