package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * OK of dialog 52: shows progress dialog 4 and, on a worker thread, moves each shared file into
 * the chosen folder (targetFolderId holds its id). scanHandler advances the progress after each file,
 * resultHandler ends the screen.
 */
final class ConfirmMoveListener implements DialogInterface.OnClickListener, Runnable {
	final HideByShareActivity activity;

	ConfirmMoveListener(HideByShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showDialog(4);
		new Thread(this).start();
	}

	@Override
	public final void run() {
		for (int i = 0; i < activity.sharedCount; i++) {
			Intent data = new Intent();
			data.setData(Uri.parse(activity.sharedUris[i]));
			String type = activity.getContentResolver().getType(data.getData());
			// A provider that names no type leaves the type of the share itself (image/* or video/*).
			if (type == null) type = activity.getIntent().getType();
			if (type != null && type.startsWith("video/")) {
				GalleryLockHelper.moveVideoToProtected(activity, data, activity.targetFolderId, true, null);
			} else {
				GalleryLockHelper.moveImageToProtected(activity, data, activity.targetFolderId, true);
			}
			activity.scanHandler.sendEmptyMessage(0);
		}
		activity.resultHandler.sendEmptyMessage(0);
	}
}
