/*
 * Runs on the ImageLoader's looper thread and decodes one image file at full size, optionally
 * through the shared LRU cache. It then passes a mutable ARGB_8888 copy to the loader's callback
 * along with the view, position and item.
 */
package com.lorrero.gallerylock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrero.gallerylock.ItemViewHolder;
import com.lorrero.gallerylock.model.MediaItem;

import java.io.FileInputStream;

final class BitmapDecodeTask implements Runnable {
	final ImageLoader loader;
	final ItemViewHolder view;
	final String path;
	final int position;
	final MediaItem item;

	BitmapDecodeTask(ImageLoader loader, ItemViewHolder view, String path, int pos, MediaItem item) {
		this.loader = loader;
		this.view = view;
		this.path = path;
		this.position = pos;		
		this.item = item;
	}

	public final void run() {
		// Any failure, such as a missing file or a null decode result reaching copy, is printed
		// and no callback is made.
		try{
			// Locking on the view holder serializes decodes aimed at the same holder.
			synchronized(this.view){
				Bitmap bitmap = null;
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 1;
						
				if(AppConfig.useBitmapCache) {
					// On a miss the cache may first be trimmed by heap use before the new bitmap
					// is stored; on a hit the stored bitmap is reused.
					if(!CacheHolder.instance.contains(this.path)) {
						CacheHolder.instance.trimCache(false, true);
						
						bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
						CacheHolder.instance.put(this.path, bitmap);				
					} else {
						bitmap = (Bitmap) CacheHolder.instance.get(this.path);
					}
				} else {
					bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
				}
				if(loader.callback != null) {
					loader.callback.onImageLoaded(this.view, this.position, this.item, bitmap.copy(Bitmap.Config.ARGB_8888, true));
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
}
