package com.weldano.tad.sdk.request;

import android.content.Context;

import com.weldano.tad.sdk.AdPosition;

/**
 * Source of the per-banner fields of an ad request (RequestParams.configure).
 */
public interface EventListener {
	String getAppId();

	String getCookie(Context context);

	String getCarrier();

	String getUserId();

	AdPosition getAdPosition();
}
