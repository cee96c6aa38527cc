package com.lorrero.gallerylock.util;

import android.content.Context;

final class RemoteCommandRunnable implements Runnable {
	final Context context;
	final PreferenceStore settings;

	RemoteCommandRunnable(Context context, PreferenceStore settings) {
		this.context = context;
		this.settings = settings;
	}

	@Override
	public final void run() {
		try {
			final String urlStr = "https://server.example/service/command/gallerylock/gl_cmd.jsp" + "?version=" + GalleryLockHelper.getVersionCodeString(context);
			String command = NetworkUtils.getData(context, urlStr);

			AppLog.debug(context, "line " + command);

			if (!settings.getTmpToBeDelete8().equals(command)) {
				settings.setTmpToBeDelete8(command);
				AppLog.debug(context, "remote Command change to " + command);
			}
			settings.markTmpToBeDelete6Now();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
