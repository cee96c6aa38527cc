package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class ServerErrorToast implements Runnable {
	final RecommendCertTask task;

	ServerErrorToast(RecommendCertTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.certClick.eventDialog.context, R.string.msg_err_server, Toast.LENGTH_LONG).show();
	}
}
