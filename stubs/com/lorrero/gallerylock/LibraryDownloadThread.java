package com.lorrero.gallerylock;

import android.os.Handler;

/**
 * Stand-in for the download of the MOBIROO market's licence library (MobirooLibraries.apk from
 * Mobiroo's server), which cannot be had here. Nothing is downloaded: it reports a failed download
 * (what 2) to the handler, so MobirooActivity shows its error screen and the licence stays refused.
 */
final class LibraryDownloadThread extends Thread {
	final MobirooActivity activity;
	final Handler handler;

	LibraryDownloadThread(MobirooActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.sendMessage(handler.obtainMessage(2, "no Mobiroo library server"));
	}
}
