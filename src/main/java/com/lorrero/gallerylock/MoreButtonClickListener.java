package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

/**
 * btn_more: opens the more popup, but only when at least one item is selected.
 */
final class MoreButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	MoreButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppLog.debug(this, "onClick");
		if (activity.selectedItems.size() != 0)
			GalleryActivity.openMorePopup(activity);
	}
}
