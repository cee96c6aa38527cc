package com.weldano.tad.sdk.activity;

/**
 * Progress text published from a background task to its activity.
 */
final class ProgressMessage {
	
	final AdVideoPlayerSDKActivity activity;
	
	public String message;

	public ProgressMessage(AdVideoPlayerSDKActivity activity, String message) {
		this.activity = activity;		
		this.message = message;
	}
}
