package com.lorrero.gallerylock.util;

/**
 * Started by runFolderTask, which nothing calls. What it should do is not in the code, so it does
 * nothing.
 */
final class FolderTask implements Runnable {

	@Override
	public final void run() {
	}
}
