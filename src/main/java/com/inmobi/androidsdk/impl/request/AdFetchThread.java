/*
 * Runs one ad request off the calling thread. It asks the client for the serving URL, builds a
 * POST body for the request type, opens a connection, writes the body and reads the response, all
 * through the same client. The listener then gets status 0 with the response, or status 1 with an
 * error code chosen by the exception caught.
 */
package com.inmobi.androidsdk.impl.request;

import android.util.Log;

import com.inmobi.androidsdk.impl.AdRequestException;
import com.inmobi.androidsdk.impl.AdRequestParams;
import com.inmobi.androidsdk.impl.AdResponse;
import com.inmobi.androidsdk.impl.SdkConfig;
import com.inmobi.androidsdk.AdErrorCode;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The thread that does the actual ad request over http network for an {@link AdServerClient}.
 */
final class AdFetchThread extends Thread {

	final AdServerClient client;

	private final AdRequestParams adRequest;
	
	private final RequestType requestType;
	
	private final AdResponseListener listener;
	
	AdFetchThread(AdServerClient client, AdRequestParams adRequest, RequestType requestType, AdResponseListener listener) {
		this.client = client;
		this.adRequest = adRequest;
		this.requestType = requestType;
		this.listener = listener;
	}

	public final void run() {
		try {
			String url = client.buildAdServingURL(adRequest);
			if (SdkConfig.DEBUG)Log.d("InMobiAndroidSDK_3.0.1",
					"Ad Serving URL: " + url);
			String request = RequestBodyBuilder.buildPostBody(adRequest, requestType);
			// Unlike the other log calls, this one is not guarded by DEBUG, so the request body is
			// logged in every build.
			Log.v("InMobiAndroidSDK_3.0.1", request);
			HttpURLConnection urlConnection = client.createHttpUrlConnection(url, adRequest);
			client.writeRequest(urlConnection, request);
			AdResponse adResponse = client.getAdResponse(urlConnection, adRequest);
			// 0 reports success, 1 reports failure
			listener.onResponse(0, adResponse);
		} catch (AdRequestException e) {
			if (SdkConfig.DEBUG)Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", e);
			// Codes 100, 200 and 300 map to no fill, internal error and invalid request. Any other
			// code matches no case, so the listener is never called.
			switch(e.getCode()) {
			case 100:
				listener.onResponse(1, AdErrorCode.NO_FILL);
				break;
			case 200:
				listener.onResponse(1, AdErrorCode.INTERNAL_ERROR);
				break;
			case 300:
				listener.onResponse(1, AdErrorCode.INVALID_REQUEST);
				break;
			}
		} catch (IOException e) {
			if (SdkConfig.DEBUG)Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", e);
			// Connect, write and read failures all report a network error.
			listener.onResponse(1, AdErrorCode.NETWORK_ERROR);
		} catch (Exception e) {
			if (SdkConfig.DEBUG)Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", e);
			listener.onResponse(1, AdErrorCode.INTERNAL_ERROR);
		}
	}
	
}
