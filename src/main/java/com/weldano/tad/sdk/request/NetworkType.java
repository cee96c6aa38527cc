package com.weldano.tad.sdk.request;

/**
 * Network kind sent as Network: WCDMA for mobile data, WIFI otherwise.
 */
public enum NetworkType {
	WCDMA, WIFI
}
