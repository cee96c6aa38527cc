package com.weldano.tad.sdk.loader;

import android.content.Context;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.request.DefaultAdRequest;

/**
 * 앱 정보 요청 (DefaultAdRequest) 을 만들어 두고, 약관에 답한 뒤에는 동의 상태를 그 요청에 싣는다.
 */
public class BannerLoader {
	private final DefaultAdRequest request = new DefaultAdRequest();

	/** @return AdInfoManager.requestInfo 에 넘길 앱 정보 요청 */
	public DefaultAdRequest build() {
		return request;
	}

	/** 약관 동의 상태를 다음 앱 정보 요청에 싣는다. */
	public void applyInfo(final Context context, final AppStatusInfo info) {
		request.setInappInfo(AdInfoManager.getInstance().getInappInfo());
	}
}
