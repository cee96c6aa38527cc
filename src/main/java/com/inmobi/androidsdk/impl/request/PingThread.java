package com.inmobi.androidsdk.impl.request;

import android.util.Log;

import com.inmobi.androidsdk.impl.SdkConfig;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The thread that does the actual ping request over http network for an
 * {@link AdServerClient}.
 */
final class PingThread extends Thread {

	final AdServerClient client;

	private final String url;
	
	/**
	 * @param client the owning client
	 * @param url the fully-qualified URL to ping
	 */
	PingThread(AdServerClient client, String url) {
		this.client = client;
		this.url = url;
	}
	
	/**
	 * Fire-and-forget: the response code is only logged and every exception is swallowed, so
	 * callers get no result.
	 */
	public final void run() {
		HttpURLConnection connection = null;
		try {
			if(SdkConfig.DEBUG) {
				Log.d("InMobiAndroidSDK_3.0.1", "Pinging URL: "+url);
			}
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			// Only a 20-second connect timeout is set; the read has no timeout here.
			connection.setConnectTimeout(20000);
			connection.setRequestMethod("GET");
			// reading the response code is what actually sends the request
			int responseCode = connection.getResponseCode();
			if(SdkConfig.DEBUG) {
				Log.d("InMobiAndroidSDK_3.0.1", "Async Ping Connection Response Code: "+responseCode);
			}
		} catch (Exception e) {
			if(SdkConfig.DEBUG) {
				Log.d("InMobiAndroidSDK_3.0.1", "Error doing async Ping.", e);
			}
		} finally {
			// Null when the URL was malformed or opening failed, so there is nothing to release.
			if(connection != null) {
				connection.disconnect();
			}
		}
	}
	
}
