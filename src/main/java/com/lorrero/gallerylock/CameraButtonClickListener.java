package com.lorrero.gallerylock;

import android.view.View;

/**
 * btn_camera: opens the camera dialog, number 78.
 */
final class CameraButtonClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	CameraButtonClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.showDialog(78);
	}
}
