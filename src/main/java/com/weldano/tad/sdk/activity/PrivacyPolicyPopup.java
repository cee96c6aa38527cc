package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnCancelListener;
import android.text.TextUtils;
import android.webkit.WebView;

import com.weldano.tad.sdk.TermsAgreement;
import com.weldano.tad.sdk.view.OnCloseListener;

/**
 * 받은 정책 페이지 (policyUrl) 를 동의 / 거부 버튼과 함께 보여 주는 약관 dialog.
 * 답하면 termsState.answer 에 적고 onAnswer 를, 취소하면 onCancel 을 부른다.
 */
final class PrivacyPolicyPopup {
	private final PrivacyTerms termsState;
	private final OnCloseListener onAnswer;
	private final OnCloseListener onFailure;
	private final OnCancelListener onCancel;

	PrivacyPolicyPopup(final PrivacyTerms termsState, final OnCloseListener onAnswer, final OnCloseListener onFailure,
			final OnCancelListener onCancel) {
		this.termsState = termsState;
		this.onAnswer = onAnswer;
		this.onFailure = onFailure;
		this.onCancel = onCancel;
	}

	/** @return dialog 를 띄웠으면 true; 정책을 받지 못했으면 onFailure 를 부르고 false */
	boolean showPrivacyAd(final Activity activity) {
		if (termsState.policy == null || TextUtils.isEmpty(termsState.policy.getPolicyUrl())) {
			onFailure.onClose();
			return false;
		}
		final WebView page = new WebView(activity);
		page.loadUrl(termsState.policy.getPolicyUrl());
		new AlertDialog.Builder(activity)
				.setView(page)
				.setPositiveButton("Agree", (d, which) -> answer(TermsAgreement.AgreeingOnTerms))
				.setNegativeButton("Disagree", (d, which) -> answer(TermsAgreement.DisagreeTerms))
				.setOnCancelListener(onCancel)
				.show();
		return true;
	}

	private void answer(final TermsAgreement answer) {
		termsState.answer = answer;
		onAnswer.onClose();
	}
}
