package com.weldano.tad.sdk.request;

/**
 * Client fields sent with the app info and policy requests.
 */
public class ClientInfo {
	private final String appId;
	private final String sdkVersion;
	private final String carrier;
	private final String userId;

	public ClientInfo(String appId, String sdkVersion, String carrier, String userId) {
		this.appId = appId;
		this.sdkVersion = sdkVersion;
		this.carrier = carrier;
		this.userId = userId;
	}

	public String getAppId() {
		return appId;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getUserId() {
		return userId;
	}
}
