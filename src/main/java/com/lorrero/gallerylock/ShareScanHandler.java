package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Advances progress dialog 4 by one for each shared file that has been handled.
 */
final class ShareScanHandler extends Handler {
	final HideByShareActivity activity;

	ShareScanHandler(HideByShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressDialog.incrementProgressBy(1);
	}
}
