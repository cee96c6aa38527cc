/*
 * Finishes the video player's activity when playback completes, unless the owning URL task was
 * cancelled first.
 */
package com.weldano.tad.sdk.activity;

import android.media.MediaPlayer;

final class AdVideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final AdVideoUrlTask task;

	AdVideoCompletionListener(AdVideoUrlTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (!task.isCancelled()) task.activity.context.finish();
	}
	
}
