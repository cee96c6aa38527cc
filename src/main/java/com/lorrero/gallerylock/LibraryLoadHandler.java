package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Takes LibraryDownloadThread's reports on the UI thread: what 1 is the download's progress in
 * percent (arg1), what 2 a failed download (obj the details), any other what a finished one.
 */
final class LibraryLoadHandler extends Handler {
	final MobirooActivity activity;

	LibraryLoadHandler(MobirooActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressDialog.setProgress(msg.arg1);
			break;
		case 2:
			activity.dismissDialog(0);
			activity.showInitError(activity.connectionErrorMessage, "" + msg.obj);
			break;
		default:
			activity.dismissDialog(0);
			activity.loadLibrary();
			break;
		}
	}
}
