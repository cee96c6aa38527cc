package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrero.gallerylock.util.AppLog;

/**
 * When Back is pressed, closes the activity; the key is not consumed.
 */
final class FinishOnKeyListener implements DialogInterface.OnKeyListener {
	final GalleryActivity activity;
	
	FinishOnKeyListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLog.debug(this, "keydown!");
			activity.finish();
		}
		return false;
	}
}
