package com.lorrero.gallerylock;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * btn_add_image: shows the multi-hide tip, whose OK opens the picker, until the user asks never to
 * see it again; from then on it opens the picture picker itself.
 */
final class PickImageClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	PickImageClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.settings.isMultiHideShown()) {
			activity.showHintDialog();
		} else {
			GalleryLockHelper.sendLockServiceAction(activity, true);
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GalleryActivity.REQUEST_ADD_IMAGE);
		}
	}
}
