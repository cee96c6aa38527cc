package net.daum.adam.publisher.impl;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class Logger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String tag, String message, Throwable error) {
		Log.d(tag, message, error);
	}
}
