package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_delete of the more popup: closes the popup and asks to confirm the delete, dialog 71.
 */
final class DeleteButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	DeleteButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissMorePopup();
		activity.showDialog(71);
	}
}
