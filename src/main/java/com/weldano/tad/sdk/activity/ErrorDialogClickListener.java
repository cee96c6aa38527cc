package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

/**
 * The dialog's only button finishes the activity, whichever button was pressed.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final YouTubeVideoTask task;

	ErrorDialogClickListener(YouTubeVideoTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.context.finish();
	}
}
