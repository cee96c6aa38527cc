package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_camera: opens the camera dialog, number 78.
 */
final class CameraButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	CameraButtonClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(78);
	}
}
