package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
	final Activity activity;

	OpenSettingsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockHelper.openSettings(activity);
	}
}
