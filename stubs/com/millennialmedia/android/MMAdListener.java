package com.millennialmedia.android;

/**
 * Stand-in for the listener of the Millennial Media ad banner, which no registry serves. MMAdView
 * calls it when no ad came.
 */
public interface MMAdListener {

	void onFailedToReceiveAd(MMAdView view);
}
