package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LicenseResultHandler implements Runnable {
	final LicenseRegisterTask task;
	final String result;

	LicenseResultHandler(LicenseRegisterTask task, String result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if ("ERR_1".equals(result)) {
			Toast.makeText(task.context, task.context.getResources().getString(R.string.msg_appia_err_1), Toast.LENGTH_LONG).show();
		} else if ("ERR_2".equals(result)) {
			Toast.makeText(task.context, task.context.getResources().getString(R.string.msg_appia_err_2), Toast.LENGTH_LONG).show();
		} else if ("ERR_3".equals(result)) {
			Toast.makeText(task.context, task.context.getResources().getString(R.string.msg_err_connect), Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences.Editor editor = task.settings.prefs.edit();
			editor.putString("tmp_tobedelete7", result);
			editor.commit();
			((Activity) task.context).removeDialog(93);
			Toast.makeText(task.context, task.context.getResources().getString(R.string.msg_appia_complete), Toast.LENGTH_LONG).show();
		}		
	}
}
