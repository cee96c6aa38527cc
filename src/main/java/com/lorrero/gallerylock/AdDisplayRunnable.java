package com.lorrero.gallerylock;

/**
 * Run on the UI thread when the ad SDK shows its ad: the ad views are made visible.
 */
final class AdDisplayRunnable implements Runnable {
	final AdCallbackListener listener;

	AdDisplayRunnable(AdCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.updateAdVisibility();
	}
}
