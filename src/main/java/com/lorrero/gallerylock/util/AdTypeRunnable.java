package com.lorrero.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;

final class AdTypeRunnable implements Runnable {
	final Context context;
	final boolean isKorea;
	final PreferenceStore settings;

	AdTypeRunnable(Context context, boolean isKorea, PreferenceStore settings) {
		this.context = context;
		this.isKorea = isKorea;
		this.settings = settings;
	}

	@Override
	public final void run() {
		try {
			final int mcc = context.getResources().getConfiguration().mcc;
			String urlStr = "http://server.example/service/command/gallerylock/gl_getRatio.jsp" + "?mcc=" + mcc + "&version=" + GalleryLockHelper.getVersionCodeString(context);
			String adType = NetworkUtils.getData(context, urlStr);

			AppLog.debug(context, "urlStr:" + urlStr);
			AppLog.debug(context, "getting ad type");

			AppLog.debug(context, "ad type change to " + adType);

			if (isKorea) {
				settings.setAdType(adType);
			} else {
				settings.setAdTypeEng(adType);
			}

			SharedPreferences.Editor editor = settings.prefs.edit();
			editor.putLong("ad_type_check_time", System.currentTimeMillis());
			editor.commit();
		} catch (final Exception e) {
			e.printStackTrace();

			if (isKorea) {
				settings.setAdType("1:2:3:4=0:5:5:0");
			} else {
				settings.setAdTypeEng("5:6:7:9=0:5:0:5");
			}
		}
	}
}
