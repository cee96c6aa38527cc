/*
 * UI-thread update posted when building a row icon fails. It shows the folder name and the count
 * label, and it clears the icon image.
 */
package com.lorrero.gallerylock;

import com.lorrero.gallerylock.util.DateStringUtils;

final class IconFallbackUpdate implements Runnable {
    final FolderIconLoader loader;

    IconFallbackUpdate(FolderIconLoader loader) {
        super();
        this.loader = loader;
    }

    public final void run() {
        // "???" is kept when there is no folder item or no folder settings.
        String s = "???";
        if (loader.item != null) {
            loader.nameView.setText(loader.item.getFolderName());
        }
        if (loader.item != null && loader.adapter.activity.folderSettings != null) {
            // A missing entry is appended as the text "null". Either way, the value goes through
            // defaultIfNullOrText with "0" as the fallback.
            s = "" + loader.adapter.activity.folderSettings.get("folderId_" + loader.item.getFolderId());
        }
        loader.countView.setText(DateStringUtils.defaultIfNullOrText(s, "0") + " pic");
        loader.iconView.setImageBitmap(null);
    }
}
