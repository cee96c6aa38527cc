/*
 * Posted on a handler to show a short toast with the license error text, a colon and the given
 * message.
 */
package com.lorrero.gallerylock.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class ToastErrorTask implements Runnable {
	final Context context;
	final String message;

	ToastErrorTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public final void run() {	

		// Logs an error line before the toast appears.
		Log.e("Test Initialize", "!Exception!");
		Toast.makeText(this.context, 
				this.context.getResources().getString(R.string.msg_err_license)+":"+this.message, Toast.LENGTH_SHORT).show();
	}
}
