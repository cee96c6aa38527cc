package com.inmobi.androidsdk.impl.request;

/***
 * Entity for different kind of request types
 */
public enum RequestType {
	/**
	 * Passed to RequestBodyBuilder to shape the POST body.
	 */
	AdRequest,
	AdRequest_Interstitial,
	DeviceInfoUpload,
	AdClick
}
