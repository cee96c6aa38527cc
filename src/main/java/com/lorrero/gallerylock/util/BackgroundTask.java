package com.lorrero.gallerylock.util;

/**
 * Started by startBackgroundTask when the folder screen closes and when the gallery screen stops,
 * right after the bitmap cache is cleared. What it should do there is not in the code, so it does
 * nothing.
 */
final class BackgroundTask implements Runnable {

	@Override
	public final void run() {
	}
}
