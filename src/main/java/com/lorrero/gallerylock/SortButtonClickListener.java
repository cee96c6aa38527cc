package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_sort: opens the sort popup.
 */
final class SortButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;
	SortButtonClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		GalleryActivity.openSortPopup(activity);
	}
}
