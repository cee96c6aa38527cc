package com.inmobi.androidsdk;

/**
 * Why an ad request brought no ad.
 */
public enum AdErrorCode {
	NO_FILL,
	INTERNAL_ERROR,
	INVALID_REQUEST,
	NETWORK_ERROR
}
