package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_rotate_right of the more popup: closes the popup and rotates the selection with operation 1.
 */
final class RotateRightClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	RotateRightClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissMorePopup();
		activity.rotateSelection(1);
	}
}
