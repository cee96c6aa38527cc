package com.lorrero.gallerylock;

import android.view.View;

/**
 * Opens the gallery screen's listing-mode popup, ignoring the clicked view.
 */
final class ActionClickListener2 implements View.OnClickListener {
	final GalleryActivity activity;

	ActionClickListener2(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.showListingModePopup();
	}
}
