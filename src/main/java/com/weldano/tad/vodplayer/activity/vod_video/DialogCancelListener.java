/*
 * Closes the host activity when a dialog is cancelled, reaching it through the shared player's
 * hostPlayer reference.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.content.DialogInterface;

final class DialogCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final VodVideoPlayer player;

	DialogCancelListener(VodVideoPlayer player) {
		super();

		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// With no host player there is no activity to close, so the cancel is ignored.
		if (player.hostPlayer != null) {
			player.hostPlayer.activity.finish();
		}
	}
}
