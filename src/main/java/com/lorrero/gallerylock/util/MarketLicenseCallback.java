package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

/**
 * Records the GOOGLE market's licence verdict as the other checkers do: allow passes and restarts
 * the re-check period, a refusal shows the licence error toast and turns the licence flag off.
 */
final class MarketLicenseCallback implements LicenseManager.Callback {
	final Context context;
	private final Handler handler;
	private final PreferenceStore settings;

	MarketLicenseCallback(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.settings = new PreferenceStore(context);
	}

	public final void allow() {
		settings.setNotiIconOne();
		settings.recordTmpToBeDelete2();
	}

	public final void dontAllow() {
		handler.post(new ToastLicenseErrorRunnable(context));
		settings.setNotiIconTwo();
	}
}
