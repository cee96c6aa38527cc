package com.inmobi.androidsdk.impl.request;

/**
 * Told how an ad request ended: status 0 with the AdResponse, status 1 with an AdErrorCode.
 */
public interface AdResponseListener {

	void onResponse(int status, Object response);
}
