package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrero.gallerylock.util.AppLog;

/**
 * When Back is pressed, closes the activity; the key is not consumed.
 */
final class FinishOnKeyListener implements DialogInterface.OnKeyListener {
	final GalleryActivity activity;
	
	FinishOnKeyListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;

	}

	@Override
	public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			AppLog.debug(this, "keydown!");
			activity.finish();
		}
		return false;
	}
}
