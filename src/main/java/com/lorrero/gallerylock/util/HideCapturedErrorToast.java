package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Says that a taken photo or video could not be hidden (moveTakenPhotoToProtected,
 * ContentUriImportTask).
 */
public final class HideCapturedErrorToast implements Runnable {
	final Context context;

	public HideCapturedErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_hide_captured, Toast.LENGTH_SHORT).show();
	}
}
