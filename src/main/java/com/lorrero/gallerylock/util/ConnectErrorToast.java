package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class ConnectErrorToast implements Runnable {
	final Context context;

	ConnectErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_connect, Toast.LENGTH_SHORT).show();
	}
}
