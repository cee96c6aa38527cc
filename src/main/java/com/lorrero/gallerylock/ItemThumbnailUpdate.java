package com.lorrero.gallerylock;

import android.graphics.Bitmap;

import com.lorrero.gallerylock.model.MediaItem;

/**
 * Shows a decoded thumbnail on the UI thread, unless the cell has been reused for another item
 * meanwhile.
 */
final class ItemThumbnailUpdate implements Runnable {
    final ItemViewHolder holder;
    final MediaItem item;
    final Bitmap bitmap;

    ItemThumbnailUpdate(ItemViewHolder holder, MediaItem item, Bitmap bitmap) {
        this.holder = holder;
        this.item = item;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (holder.item == item) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }
}
