package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class InvalidIdToast implements Runnable {
	final RecommendCertTask task;

	InvalidIdToast(RecommendCertTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.certClick.eventDialog.context, R.string.msg_event_recommend_id_invalid, Toast.LENGTH_LONG).show();
	}
}
