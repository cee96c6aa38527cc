package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_rotate_left of the more popup: closes the popup and rotates the selection with operation 0.
 */
final class RotateLeftClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	RotateLeftClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissMorePopup();
		activity.rotateSelection(0);
	}
}
