package com.weldano.tad.sdk.listener;

import android.content.Context;

import com.weldano.tad.sdk.network.EventQueue;
import com.weldano.tad.sdk.request.TrackingRequest;

/**
 * 광고 클릭 action 이 tracking event 를 보낼 때 쓰는 광고 정보의 출처 (BannerAd).
 */
public interface AdListener2 {
	EventQueue getEventQueue();

	TrackingRequest getTrackingRequest(Context context);

	String getAdId(Context context);

	String getAdCode();

	String getTrackingId();

	String getUserId();

	String getCarrier();

	String getVersion();
}
