package com.lorrero.gallerylock.util;

/**
 * Started by startFreeVersionTask in the free build, which nothing calls. What it should do is not
 * in the code, so it does nothing.
 */
final class FreeVersionTask implements Runnable {

	@Override
	public final void run() {
	}
}
