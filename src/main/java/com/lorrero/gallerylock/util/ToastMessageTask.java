/*
 * Shows a short toast containing only the license error text; LicenseInitializer posts it right
 * after ToastErrorTask.
 */
package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class ToastMessageTask implements Runnable {
	final Context context;

	ToastMessageTask(Context context) {
		this.context = context;
	}

	public final void run() {
		Toast.makeText(this.context, this.context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
	}
}
