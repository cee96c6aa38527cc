/*
 * Handler that receives one message per processed item and drives the folder activity's progress
 * dialog from its progressCount and maxProgress fields. Those fields must be set before the first
 * message arrives.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class FolderProgressHandler extends Handler {

	final FolderActivity activity;
	
	FolderProgressHandler(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// process incoming messages here
		super.handleMessage(msg);

		// When the count has reached the maximum, the dialog closes. Otherwise the count and the
		// bar each advance by one.
		if (this.activity.progressCount >= this.activity.maxProgress) {
			this.activity.progressDialog.dismiss();
		} else {
			this.activity.progressCount++;
			this.activity.progressDialog
					.incrementProgressBy(1);
		}

	}

}
