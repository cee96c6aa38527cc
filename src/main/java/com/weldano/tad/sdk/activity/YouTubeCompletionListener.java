/*
 * When an uncancelled task's playback completes, this releases the finished MediaPlayer and then
 * finishes the player activity; after cancellation it does nothing.
 */
package com.weldano.tad.sdk.activity;

import android.media.MediaPlayer;

final class YouTubeCompletionListener implements MediaPlayer.OnCompletionListener {

	final YouTubeVideoTask task;

	YouTubeCompletionListener(YouTubeVideoTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (!task.isCancelled()) {
			mp.release();
			task.activity.context.finish();
		}
	}
}
