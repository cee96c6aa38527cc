package com.lorrero.gallerylock;

import android.view.View;

/**
 * Opens the gallery screen's listing-mode popup, ignoring the clicked view.
 */
final class ListingModeButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	ListingModeButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showListingModePopup();
	}
}
