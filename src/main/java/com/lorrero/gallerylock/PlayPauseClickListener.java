package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The music bar's play/pause button: pauses the music while it plays, else plays it. The button's
 * image follows the state that MusicService then broadcasts.
 */
final class PlayPauseClickListener implements View.OnClickListener {
	final BaseActivity activity;

	PlayPauseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.isPlaying) {
			GalleryLockHelper.pauseMusic(activity);
		} else {
			GalleryLockHelper.playMusic(activity);
		}
	}
}
