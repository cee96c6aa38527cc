package com.lorrero.gallerylock;

import android.view.View;

/**
 * Sort boxes of the sort popup: keeps the chosen order for this folder, reloads the items and
 * closes the popup shortly after.
 */
final class SortOptionClickListener implements View.OnClickListener {

	final GalleryActivity activity;

	SortOptionClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String sortType = "SORT_ID";
		if (v.getId() == R.id.btn_sort_date_chk) {
			sortType = "SORT_DATE";
		} else if (v.getId() == R.id.btn_sort_filename_chk) {
			sortType = "SORT_FILENAME";
		} else if (v.getId() == R.id.btn_sort_size_chk) {
			sortType = "SORT_SIZE";
		}

		this.activity.settings.setSortOrder(this.activity.folderId, sortType);
		this.activity.refreshItems();
		this.activity.dismissSortPopup(300L);
	}

}
