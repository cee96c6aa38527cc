package com.weldano.tad.sdk;

import android.util.Log;

/**
 * SDK 로그 출력 class. 모든 로그는 tag "TAD" 로 android.util.Log 에 기록된다.
 */
public final class Logger {
	private static final String TAG = "TAD";

	public static void debug(final String msg) { Log.d(TAG, msg); }

	public static void info(final String msg) { Log.i(TAG, msg); }

	public static void warn(final String msg) { Log.w(TAG, msg); }

	public static void verbose(final String msg) { Log.v(TAG, msg); }

	public static void error(final String msg) { Log.e(TAG, msg); }

	public static void error(final String msg, final Throwable t) { Log.e(TAG, msg, t); }

	public static void exception(final String msg, final Throwable t) { Log.e(TAG, msg, t); }

	public static void logError(final String msg) { error(msg); }

	public static void logException(final String msg, final Throwable t) { exception(msg, t); }
}
