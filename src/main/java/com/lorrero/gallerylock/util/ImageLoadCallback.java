package com.lorrero.gallerylock.util;

import android.graphics.Bitmap;

import com.lorrero.gallerylock.ItemViewHolder;
import com.lorrero.gallerylock.model.MediaItem;

/**
 * Receives images decoded by ImageLoader.
 */

public interface ImageLoadCallback {

	/**
	 * Called when an image has been decoded.
	 * @param bitmap mutable copy of the decoded bitmap
	 */
	public abstract void onImageLoaded(final ItemViewHolder view, final int pos, final MediaItem item, final Bitmap bitmap);
}
