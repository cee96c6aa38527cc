package com.dranedor.android.utils;

/**
 * The library's logger: every message goes out under one tag.
 */
public final class Log {

	private static final String TAG = "Dranedor";

	public static void e(String message) {
		android.util.Log.e(TAG, message);
	}
}
