package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class RecommendOkToast implements Runnable  {
	final RecommendCertTask task;

	RecommendOkToast(RecommendCertTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.certClick.eventDialog.context, R.string.msg_event_recommend_ok, Toast.LENGTH_LONG).show();
	}
}
