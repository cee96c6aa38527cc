package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Says that a picked picture could not be hidden (moveImageToProtected).
 */
final class HideImageErrorToast implements Runnable {
	final Context context;

	HideImageErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_hide_image, Toast.LENGTH_SHORT).show();
	}
}
