package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class ErrorToast implements Runnable {
	final Context context;

	ErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_1, Toast.LENGTH_SHORT).show();
	}
}
