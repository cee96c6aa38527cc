package com.lorrero.gallerylock;

import android.view.View;

/**
 * icon_back: goes back to the folder list.
 */
final class OpenMenuClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	OpenMenuClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;

	}

	@Override
	public final void onClick(View paramView) {
		activity.goBack();
	}
}
