package com.renvizo.android;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, so fetchAd's blocking HTTP call stays off the UI thread.
 */
public final class AdRefreshTask extends TimerTask {

	final RenviZoAdView adView;
	
	/**
	 * Default constructor.
	 * 
	 * @param adView
	 *            the ad view to refresh
	 */
	AdRefreshTask(final RenviZoAdView adView) {
		this.adView = adView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run() {
		adView.webView.fetchAd();
	}
}
