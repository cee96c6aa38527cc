package com.inmobi.androidsdk.impl;

/**
 * An ad request that the ad server answered without an ad: code 100 when it had none to give,
 * 200 on its own error, 300 when it refused the request.
 */
public final class AdRequestException extends Exception {

	private final int code;

	public AdRequestException(int code) {
		super("Ad request failed: " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
