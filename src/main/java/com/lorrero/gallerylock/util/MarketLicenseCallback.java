package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

/**
 * Records the GOOGLE market's licence refusal as the other checkers do: the licence error toast,
 * and the licence flag off.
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

	public final void dontAllow() {
		handler.post(new ToastLicenseErrorRunnable(context));
		settings.setNotiIconTwo();
	}
}
