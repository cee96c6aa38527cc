package com.lorrero.gallerylock.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrero.gallerylock.ItemViewHolder;
import com.lorrero.gallerylock.model.MediaItem;

/**
 * Thread with its own looper that decodes images and hands them to a callback.
 */

public class ImageLoader extends Thread {

    /**
     * Created in run() on this thread; null until then, which is what load() waits for.
     */
    private Handler handler;
    ImageLoadCallback callback = null;

    //----------------------------------------
    // static variables
    final static String TAG = ImageLoader.class.getSimpleName();
    
    //----------------------------------------
    // constructor & life cycle

    public ImageLoader(ImageLoadCallback callback) {
    	this.callback = callback;
    }

    private void notifyLoaded(final ItemViewHolder view, final int pos, final MediaItem item, final Bitmap bitmap) {
    	if(this.callback != null) {
    		this.callback.onImageLoaded(view, pos, item, bitmap);
    	}
    }

    //----------------------------------------
    // public method 

    public synchronized void quit() {
    	// Runs on the loader thread after every task posted before it. Requires run() to have
    	// created the handler.
    	handler.post(new QuitLooperTask(this));
    }
    
    /**
     * Queues decoding of the image file.
     * @param path path of the image file
     * @param view view the image is loaded for
     * @param pos position of the item
     * @param item item the image belongs to
     */
	public synchronized void load(final String path, final ItemViewHolder view, final int pos, final MediaItem item) {
		// The handler exists once run() has prepared the looper.
		while (handler == null) {
			try {
				// Woken by notifyAll() in run() once the handler exists.
				wait();
			} catch (InterruptedException e) {
				// An interrupt drops this request without queueing it.
				return;
			}
		}
		// Tasks run one at a time on this thread, in the order they were posted.
		handler.post(new BitmapDecodeTask(this, view, path, pos, item));
	}
	
    //----------------------------------------
    // override methods 

    public void run() {
        try {
            Looper.prepare();

            // Same monitor as load(), so waiting callers wake up and see the handler.
            synchronized (this) {
                handler = new Handler();
                notifyAll();
            }

            Looper.loop(); // Only returns when Looper.quit() is called
        } catch (Throwable t) {
            Log.e(TAG, "ImageLoader halted due to a error: ", t);
        }
    }
}
