package com.lorrero.gallerylock;

/**
 * Posted by MainActivity two seconds after the start: by then the lock screen (or the folders) is
 * up, so the start screen finishes and is not left under them.
 */
final class StartupDelayedTask implements Runnable {
	final MainActivity activity;

	StartupDelayedTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
