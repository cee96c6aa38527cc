package com.inmobi.androidsdk;

/**
 * Stand-in for the listener of the InMobi ad banner, which no registry serves. IMAdView calls it
 * when no ad came.
 */
public interface IMAdListener {

	void onFailedToReceiveAd(IMAdView view);
}
