package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the prompt that no music folder is set (showMp3PathDialog): opens the settings, where
 * mp3_path is chosen.
 */
final class Mp3PathConfirmListener implements DialogInterface.OnClickListener {
	final Activity activity;

	Mp3PathConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockHelper.openSettings(activity);
	}
}
