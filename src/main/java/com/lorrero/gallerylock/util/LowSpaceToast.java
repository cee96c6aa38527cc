package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LowSpaceToast implements Runnable {
	final Context context;
	final long freeBytes;

	LowSpaceToast(Context context, long freeBytes) {
		this.context = context;
		this.freeBytes = freeBytes;
	}

	@Override
	public final void run() {
		String text = context.getResources().getString(R.string.msg_no_enough_space);
		text = text.replaceAll("@", freeBytes / 1000l + "");
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
