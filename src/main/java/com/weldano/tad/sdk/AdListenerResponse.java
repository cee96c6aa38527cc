package com.weldano.tad.sdk;

/**
 * 광고 수신 실패 이유.
 */
public enum AdListenerResponse {
	NETWORK_ERROR, INTERNAL_ERROR, NO_AD
}
