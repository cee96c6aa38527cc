package com.lorrero.gallerylock;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user that the network or the server could not be reached.
 */
final class NetworkErrorToast implements Runnable {
	final Activity activity;

	NetworkErrorToast(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.msg_err_network, Toast.LENGTH_SHORT).show();
	}
}
