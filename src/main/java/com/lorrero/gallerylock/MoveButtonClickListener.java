package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_move of the more popup: closes the popup and opens the folder choice, dialog 24.
 */
final class MoveButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	MoveButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissMorePopup();
		activity.showDialog(24);
	}
}
