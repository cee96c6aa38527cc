package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

/**
 * Opens the selected items, but only when at least one is selected.
 */
final class SelectionOpenListener implements View.OnClickListener {
	final GalleryActivity activity;

	SelectionOpenListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		AppLog.debug(this, "onClick");
		if (activity.selectedItems.size() != 0)
			GalleryActivity.openSelectedItems(activity);
	}
}
