package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Says that a picked video could not be hidden (moveVideoToProtected).
 */
final class HideVideoErrorToast implements Runnable {
	final Context context;

	HideVideoErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_hide_video, Toast.LENGTH_SHORT).show();
	}
}
