package com.lorrero.gallerylock;

import android.view.View;

/**
 * icon_back: goes back to the folder list.
 */
final class BackButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	BackButtonClickListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View view) {
		activity.goBack();
	}
}
