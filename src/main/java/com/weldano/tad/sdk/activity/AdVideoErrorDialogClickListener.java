/*
 * Answers the playback error dialog by finishing the video player's activity, whatever button
 * index it receives.
 */
package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

final class AdVideoErrorDialogClickListener implements DialogInterface.OnClickListener {

	final AdVideoPlayerActivity activity;

	AdVideoErrorDialogClickListener(AdVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.context.finish();
	}
}
