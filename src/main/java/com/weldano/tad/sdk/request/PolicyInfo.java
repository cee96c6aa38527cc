package com.weldano.tad.sdk.request;

/**
 * The privacy policy version the client holds, sent as policyVer.
 */
public class PolicyInfo {
	private final String policyVersion;

	public PolicyInfo(String policyVersion) {
		this.policyVersion = policyVersion;
	}

	public String getPolicyVersion() {
		return policyVersion;
	}
}
