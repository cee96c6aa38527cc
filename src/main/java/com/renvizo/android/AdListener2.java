package com.renvizo.android;

/**
 * The listener to receive on-going events related to an ad contained in the
 * AdView.
 */
public interface AdListener2 {
	
	 /**
     * Called when an ad is received.
     */
    void onAdReceived();
    
    /**
     * Called from fetchAd when the server answers 200 but the body is one character or less.
     */
    void onNoAdAvailable();
    
    /**
     * Called when an ad has failed to load.
     */
    void onAdFailed();

}
