package com.weldano.tad.sdk;

/**
 * 광고 수신 결과를 개발자에게 알려주는 Listener.
 */
public interface AdListener {
	/** 광고를 받았을 때 불린다. */
	void onReceiveAd();

	/** 광고 수신에 실패했을 때 이유와 함께 불린다. */
	void onFailedToReceiveAd(AdListenerResponse error);
}
