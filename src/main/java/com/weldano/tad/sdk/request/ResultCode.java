package com.weldano.tad.sdk.request;

/**
 * Result of the privacy policy request (the reply's result element).
 */
public enum ResultCode {
	/** the client already has the latest policy version */
	NoRecentVersion(0);

	private final int code;

	ResultCode(int code) {
		this.code = code;
	}

	/** @return the constant for the code, or null for an unknown code */
	public static ResultCode fromCode(int code) {
		for (ResultCode r : values()) {
			if (r.code == code) {
				return r;
			}
		}
		return null;
	}
}
