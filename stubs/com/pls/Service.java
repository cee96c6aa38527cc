package com.pls;

import android.content.Context;

/**
 * Stand-in for the third-party SDK com.pls.Service, which no registry serves. The app calls
 * ready(Context) once at start and reads nothing back; here it does nothing.
 */
public final class Service {

	public static void ready(Context context) {
	}
}
