package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.TermsAgreement;
import com.weldano.tad.sdk.request.PolicyResponse;

/**
 * 약관 dialog 의 상태: 서버에서 받은 정책 (version, policyUrl) 과 사용자의 답.
 */
final class PrivacyTerms {
	/** 받지 못했으면 null */
	PolicyResponse policy;
	TermsAgreement answer;
}
