/*
 * Dialog key listener that finishes the whole GalleryActivity when Back reaches the dialog,
 * logging the key press first.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrero.gallerylock.util.AppLog;

final class FinishOnBackKeyListener implements DialogInterface.OnKeyListener {
	final GalleryActivity activity;

	FinishOnBackKeyListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false still lets the dialog handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLog.debug(this, "keydown!");
			// Only the key code is checked, not the action, so both the down and up events of one
			// press call finish().
			activity.finish();
		}
		return false;
	}
}
