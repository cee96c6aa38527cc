package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The music bar's next button: MusicService goes on to the next track.
 */
final class MusicNextClickListener implements View.OnClickListener {
	final BaseActivity activity;

	MusicNextClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GalleryLockHelper.skipToNextMusic(activity);
	}
}
