package com.lorrero.gallerylock;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.model.MediaItem;

/**
 * Caches a gallery cell's views and the item it shows in the view tag. The grid cells have no
 * name, so nameView stays null there.
 */
public final class ItemViewHolder {

    public MediaItem item;
    public ImageView iconView;
    TextView nameView;
}
