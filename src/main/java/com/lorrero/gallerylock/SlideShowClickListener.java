package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * btn_show: runs the folder's pictures as a slideshow from the first one.
 */
final class SlideShowClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	SlideShowClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GalleryLockHelper.startSlideShow(activity, 0, activity.folderId);
		activity.onLeaveToViewer();
	}
}
