package com.lorrero.gallerylock;

import android.view.View;

/**
 * Opens the activity's menu.
 */
final class OpenMenuClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	OpenMenuClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;

	}

	@Override
	public final void onClick(View paramView) {
		activity.openMenu();
	}
}
