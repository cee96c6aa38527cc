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

    ItemThumbnailUpdate(ItemViewHolder itemviewholder, MediaItem mediaitem, Bitmap bitmap1) {
        holder = itemviewholder;
        item = mediaitem;
        bitmap = bitmap1;
    }

    public final void run() {
        if (holder.item == item) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }
}
