package com.lorrero.gallerylock;

import android.view.View;

/**
 * Radio buttons of the gallery listing-mode popup: shows the chosen view, keeps the choice for
 * this folder and closes the popup shortly after.
 */
final class ListingModeClickListener implements View.OnClickListener {

	final GalleryActivity activity;

	ListingModeClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String mode = "grid";
		if (v.getId() == R.id.btn_listing_default_chk) {
			this.activity.showDefaultGridView();
		} else if (v.getId() == R.id.btn_listing_list_chk) {
			this.activity.showListView();
			mode = "list";
		} else if (v.getId() == R.id.btn_listing_grid_chk) {
			this.activity.showBlackGridView();
			mode = "black_grid";
		}

		this.activity.settings.setListingMode(this.activity.folderId, mode);
		this.activity.dismissListingModePopup(300L);
	}

}
