package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;

final class LicenseRegisterTask implements Runnable {
	final Context context;
	final String key;
	final PreferenceStore settings;

	LicenseRegisterTask(Context context, String key, PreferenceStore settings) {
		this.context = context;
		this.key = key;
		this.settings = settings;
	}

	@Override
	public final void run() {
		try {
			final int mcc = context.getResources().getConfiguration().mcc;

			String params;

			final StringBuilder sbid = new StringBuilder();
			sbid.append(GalleryLockHelper.getDeviceIdentifier(context));
			sbid.append("_");
			sbid.append(key);
			sbid.append("_");
			sbid.append(mcc);
			sbid.append("_");
			sbid.append(context.getPackageName());

			params = InputChangeClickListener.encode(sbid.toString());

			AppLog.debug(this, "[" + GalleryLockHelper.getDeviceIdentifier(context) + "_" + key + "_" +mcc+ "_"+ context.getPackageName() + "]");

			final String d = "http://server.example/service/licensing/appia/registLicenseKey.jsp?param=" + params;
			final NetworkUtils conn = new NetworkUtils();
			final String fac = NetworkUtils.getData(context, d);

			((Activity) context).runOnUiThread(new LicenseResultHandler(this, fac));
		} catch (final Exception e) {
			e.printStackTrace();
			((Activity) context).runOnUiThread(new LicenseConnectErrorToast(this));
		}
	}
}
