package com.lorrero.gallerylock;

import android.view.View;

/**
 * Filter boxes of the sort popup: keeps the chosen filter for this folder, reloads the items,
 * updates the sort icon and closes the popup shortly after.
 */
final class FilterOptionClickListener implements View.OnClickListener {

	final GalleryActivity activity;

	FilterOptionClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String filterType = "FILTER_ALL";
		if (v.getId() == R.id.btn_filter_image_only_chk) {
			filterType = "FILTER_IMAGE_ONLY";
		} else if (v.getId() == R.id.btn_filter_video_only_chk) {
			filterType = "FILTER_VIDEO_ONLY";
		}

		this.activity.settings.setFilterBy(this.activity.folderId, filterType);
		this.activity.refreshItems();
		this.activity.updateSortIcon();
		this.activity.dismissSortPopup(300L);
	}

}
