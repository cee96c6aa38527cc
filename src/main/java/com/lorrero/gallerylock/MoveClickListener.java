package com.lorrero.gallerylock;

import android.content.DialogInterface;

/**
 * "Move" button of the folder choice (dialog 51): asks for confirmation with dialog 52.
 */
final class MoveClickListener implements DialogInterface.OnClickListener {
	final HideByShareActivity activity;

	MoveClickListener(HideByShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showDialog(52);
	}
}
