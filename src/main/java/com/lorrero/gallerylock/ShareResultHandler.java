package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * After the last shared file: closes progress dialog 4, reports the hide and ends the screen.
 */
final class ShareResultHandler extends Handler {
	final HideByShareActivity activity;

	ShareResultHandler(HideByShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.removeDialog(4);
		Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(R.string.msg_gallery_add_ok2), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
