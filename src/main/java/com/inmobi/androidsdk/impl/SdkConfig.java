package com.inmobi.androidsdk.impl;

/**
 * Settings of the SDK as a whole.
 */
public final class SdkConfig {

	/** Logs each request's URL and failures when set. */
	public static boolean DEBUG = false;
}
