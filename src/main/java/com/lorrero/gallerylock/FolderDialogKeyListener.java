package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the folder choice (dialog 51) closes the share screen; the key is not consumed.
 */
final class FolderDialogKeyListener implements DialogInterface.OnKeyListener {
	final HideByShareActivity activity;

	FolderDialogKeyListener(HideByShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		return false;
	}
}
