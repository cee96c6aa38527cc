package com.inmobi.androidsdk.impl;

/**
 * What one ad request asks for: the publisher's site id and the ad size.
 */
public final class AdRequestParams {

	private final String siteId;

	private final int adSize;

	public AdRequestParams(String siteId, int adSize) {
		this.siteId = siteId;
		this.adSize = adSize;
	}

	public String getSiteId() {
		return siteId;
	}

	public int getAdSize() {
		return adSize;
	}
}
