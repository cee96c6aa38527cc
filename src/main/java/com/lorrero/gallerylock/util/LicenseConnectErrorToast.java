package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LicenseConnectErrorToast implements Runnable {
	final LicenseRegisterTask task;

	LicenseConnectErrorToast(LicenseRegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.context, task.context.getResources().getString(R.string.msg_err_connect), Toast.LENGTH_LONG).show();
	}
}
