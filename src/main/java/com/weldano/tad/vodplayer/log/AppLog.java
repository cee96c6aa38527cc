package com.weldano.tad.vodplayer.log;

import com.weldano.tad.sdk.Logger;

/**
 * The VOD player's log: writes through the SDK's Logger.
 */
public final class AppLog {

	public static void debug(String message) {
		Logger.debug(message);
	}

	public static void info(String message) {
		Logger.info(message);
	}
}
