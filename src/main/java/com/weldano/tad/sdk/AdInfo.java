package com.weldano.tad.sdk;

/**
 * 광고 앱 정보의 준비 상태와 사용자의 약관 동의 상태. AdInfoManager 가 채운다.
 */
public class AdInfo {
	/** meta-data 에서 앱 정보를 읽었음 */
	boolean loaded;
	/** 앱 정보 요청이 준비됨 */
	boolean enabled;
	/** 약관 동의 상태와 그 시각, 동의한 정책 version */
	TermsAgreement terms = TermsAgreement.None;
	long termsTime;
	String policyVersion;

	/** 약관 dialog 에서 사용자가 답한 상태를 적는다. */
	public void setTerms(final TermsAgreement terms, final long termsTime, final String policyVersion) {
		this.terms = terms;
		this.termsTime = termsTime;
		this.policyVersion = policyVersion;
	}

	public boolean isAvailable() {
		return loaded;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** @return 광고 계정 (app id) 이 있으면 true */
	public boolean isActive() {
		return !ImageLoader.isBlank(AdInfoManager.getInstance().getAppId());
	}

	/** @return 사용자가 약관에 답했으면 true */
	public boolean isTermsInitialized() {
		return terms != TermsAgreement.None && terms != TermsAgreement.NoneNoWriting;
	}

	/** @return 아직 약관을 물어본 적이 없으면 true */
	public boolean isPrivacyDialogRequired() {
		return terms == TermsAgreement.None;
	}
}
