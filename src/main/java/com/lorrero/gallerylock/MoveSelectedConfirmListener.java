/*
 * Confirm handler that starts MoveSelectedTask on a new thread, so the record updates and progress
 * messages run off the UI thread.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class MoveSelectedConfirmListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	MoveSelectedConfirmListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new MoveSelectedTask(this)).start();
	}
}
