package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_delete of the more popup: closes the popup and asks to confirm the delete, dialog 71.
 */
final class Dialog71ClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	Dialog71ClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.dismissMorePopup();
		activity.showDialog(71);
	}
}
