package com.weldano.tad.sdk.request;

import com.weldano.tad.sdk.TermsAgreement;

/**
 * The user's terms state for the app info request: agreement mode, when it was given (ms) and the
 * policy version agreed to.
 */
public class TermsInfo {
	private final TermsAgreement mode;
	private final long procTime;
	private final String policyVersion;

	public TermsInfo(TermsAgreement mode, long procTime, String policyVersion) {
		this.mode = mode;
		this.procTime = procTime;
		this.policyVersion = policyVersion;
	}

	public TermsAgreement getMode() {
		return mode;
	}

	public long getProcTime() {
		return procTime;
	}

	public String getPolicyVersion() {
		return policyVersion;
	}
}
