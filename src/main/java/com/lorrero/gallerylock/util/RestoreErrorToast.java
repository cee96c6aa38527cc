package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Says that an item could not be put back (restoreMediaItem).
 */
final class RestoreErrorToast implements Runnable {
	final Context context;

	RestoreErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_restore, Toast.LENGTH_SHORT).show();
	}
}
