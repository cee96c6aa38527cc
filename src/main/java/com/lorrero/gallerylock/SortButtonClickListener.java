/*
 * Holds its GalleryActivity only to pass it to the static openSortPopup.
 */
package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_sort: opens the sort popup.
 */
final class SortButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;
	SortButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GalleryActivity.openSortPopup(activity);
	}
}
