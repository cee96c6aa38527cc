/*
 * Defines the shared request lifecycle, prepare then send then parseResponse, with flush as an
 * optional final step. It also offers static helpers that check device connectivity through
 * ConnectivityManager.
 */
package com.weldano.tad.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.request.AdRequest;

import java.io.IOException;

public abstract class NetworkRequest {
	
	public abstract NetworkRequest prepare(Context contex, String url, AdRequest request);
	public abstract NetworkRequest send(boolean instant) throws IOException;
	public abstract NetworkRequest parseResponse() throws AdException;
	/**
	 * Does nothing by default; request types that queue work, such as EventQueue, override it.
	 */
	public NetworkRequest flush(Context context){
		return this;
	}
	/**
	 * Returns true as soon as any listed network reports CONNECTED. A missing ConnectivityManager,
	 * a null list, or any throwable such as a missing permission gives false.
	 */
	public final static boolean hasConnectedNetwork(Context ctx,int timeout){
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				NetworkInfo[] networkInfoList = cm.getAllNetworkInfo();
				if (networkInfoList != null) {
					for (NetworkInfo networkInfo : networkInfoList) {
						NetworkInfo.State state = networkInfo.getState();
						if (NetworkInfo.State.CONNECTED.equals(state)) {
							result = true;
							break;
						}
					}
				}
			} catch (Throwable t) {
				Logger.warn("!E0045: Missing Permission : " + t.getLocalizedMessage());
				Logger.error("!E0045: ", t);
			}
		}
		return result;
	}
	/**
	 * Same scan as hasConnectedNetwork, but with three outcomes: CONNECTED if any network is
	 * connected, DISCONNECTED by default, and UNKNOWN when the query throws.
	 */
	public final static NetworkInfo.State getNetworkState(Context ctx) {
		NetworkInfo.State result = NetworkInfo.State.DISCONNECTED;
		ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				NetworkInfo[] networkInfoList = cm.getAllNetworkInfo();
				if (networkInfoList != null) {
					for (NetworkInfo networkInfo : networkInfoList) {
						NetworkInfo.State state = networkInfo.getState();
						if (NetworkInfo.State.CONNECTED.equals(state)) {
							result = NetworkInfo.State.CONNECTED;
							break;
						}
					}
				}
			} catch (Throwable t) {
				Logger.warn("!E0045: Missing Permission : " + t.getLocalizedMessage());
				Logger.error("!E0045: ", t);
				result = NetworkInfo.State.UNKNOWN;
			}
		}
		return result;
	}
}
