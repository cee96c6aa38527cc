package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrero.gallerylock.util.AppLog;

/**
 * Finishes the activity when Back is pressed while the dialog is showing.
 */
final class FinishOnBackKeyListener implements DialogInterface.OnKeyListener {
	final GalleryActivity activity;

	FinishOnBackKeyListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;

	}

	@Override
	public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
		// Returning false still lets the dialog handle the key.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			AppLog.debug(this, "keydown!");
			activity.finish();
		}
		return false;
	}
}
