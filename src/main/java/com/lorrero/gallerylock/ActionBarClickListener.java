package com.lorrero.gallerylock;

import android.view.View;

/**
 * Sends action bar taps to the activity's static handler.
 */
final class ActionBarClickListener implements View.OnClickListener {
	final GalleryActivity activity;
	ActionBarClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		GalleryActivity.openSortPopup(activity);
	}
}
