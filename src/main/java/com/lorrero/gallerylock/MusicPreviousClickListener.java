package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The music bar's previous button: MusicService goes back to the previous track.
 */
final class MusicPreviousClickListener implements View.OnClickListener {
	final BaseActivity activity;

	MusicPreviousClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GalleryLockHelper.skipToPreviousMusic(activity);
	}
}
