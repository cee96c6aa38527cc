package com.weldano.tad.sdk.activity;

import android.content.Context;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.ServerUrls;
import com.weldano.tad.sdk.network.PrivateInfoRequest;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.request.ClientInfo;
import com.weldano.tad.sdk.request.DefaultAdRequest;
import com.weldano.tad.sdk.request.PolicyInfo;
import com.weldano.tad.sdk.request.PolicyRequest;

/**
 * 약관 dialog 의 서버 요청: 앱 정보 요청 (DefaultAdRequest) 과 약관 정책 요청
 * (ServerUrls.HOST + PRIVATE_INFO_PATH + "?policyVer=..").
 */
final class PrivacyRequest {
	private final DefaultAdRequest settings = new DefaultAdRequest();

	/** AdInfoManager.requestInfo 에 넘기는 앱 정보 요청 */
	DefaultAdRequest getSettings() {
		return settings;
	}

	/**
	 * 동의했던 정책 version 을 보내고 서버의 정책을 termsState.policy 에 받는다.
	 * 실패하면 기록만 하고 policy 는 비워 둔다 (dialog 는 띄우지 않고 닫힌다).
	 */
	void sendTermsState(final Context context, final PrivacyTerms termsState) {
		final AdInfoManager manager = AdInfoManager.getInstance();
		final PolicyRequest policyRequest = new PolicyRequest().configure(
				new PolicyInfo(manager.getInappInfo().getPolicyVersion()),
				new ClientInfo(manager.getAppId(), manager.getSdkVersion(), manager.getCarrier(), manager.getClientId()));
		try {
			final PrivateInfoRequest request = new PrivateInfoRequest();
			request.prepare(context, ServerUrls.HOST, policyRequest).send(false).parseResponse();
			termsState.policy = request.getMessage();
		} catch (Exception e) {
			Logger.error("!E0190: policy request failed", e);
		}
	}

	/** 약관에 답한 뒤 받은 앱 상태 (AdInfoManager 가 보관하고 배너 요청이 싣는다) 를 기록한다. */
	void sendAppStatus(final Context context, final AppStatusInfo appStatus) {
		Logger.info("$AppStatus after terms:" + appStatus);
	}
}
