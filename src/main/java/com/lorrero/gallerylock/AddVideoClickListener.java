package com.lorrero.gallerylock;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * btn_add_video: opens the video picker; the pick comes back as REQUEST_PICK_VIDEO.
 */
final class AddVideoClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	AddVideoClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GalleryLockHelper.sendLockServiceAction(activity, true);
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI), activity.REQUEST_PICK_VIDEO);
	}
}
