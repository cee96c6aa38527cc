package com.lorrero.gallerylock;

/**
 * Run on the UI thread when the ad SDK has loaded an ad: the ad container is shown.
 */
final class AdLoadRunnable implements Runnable {
	final AdCallbackListener listener;

	AdLoadRunnable(AdCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.onAdLoaded();
	}
}
