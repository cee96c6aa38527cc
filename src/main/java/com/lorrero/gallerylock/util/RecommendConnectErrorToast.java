package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class RecommendConnectErrorToast implements Runnable {
	final RecommendCertTask task;

	RecommendConnectErrorToast(RecommendCertTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.certClick.eventDialog.context, R.string.msg_err_connect, Toast.LENGTH_SHORT).show();
	}
}
