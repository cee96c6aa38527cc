package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class DuplicateIdToast implements Runnable {
	final RecommendCertTask task;

	DuplicateIdToast(RecommendCertTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.certClick.eventDialog.context, R.string.msg_event_recommend_id_dup, Toast.LENGTH_LONG).show();
	}
}
