package com.weldano.tad.sdk;

/**
 * 약관 동의 상태.
 */
public enum TermsAgreement {
	None, NoneNoWriting, AgreeingOnTerms, InquryToWitdrawTerms, TheOpening, AgreeingOnlyTad,
	InquryToWitdrawTermsTad, DisagreeTerms
}
