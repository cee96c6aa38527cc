/*
 * Posted by ImageLoader.quit, it runs on the loader's thread, so myLooper is that thread's looper
 * and quitting it ends the loop.
 */
package com.lorrero.gallerylock.util;

import android.os.Looper;
import android.util.Log;

final class QuitLooperTask implements Runnable {
	final ImageLoader loader;

	QuitLooperTask(ImageLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		Log.i(ImageLoader.TAG, "DownloadThread loop quitting by request");
		Looper.myLooper().quit();
	}
}
