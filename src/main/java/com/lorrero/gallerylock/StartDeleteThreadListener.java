/*
 * Confirm handler that starts DeleteSelectedTask on a new thread, so file removal and progress
 * messages run off the UI thread.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class StartDeleteThreadListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	StartDeleteThreadListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new DeleteSelectedTask(this)).start();
	}
}
