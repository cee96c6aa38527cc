package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * btn_show: runs the folder's pictures as a slideshow from the first one.
 */
final class SlideShowClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	SlideShowClickListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		GalleryLockHelper.startSlideShow(activity, 0, activity.folderId);
		activity.onLeaveToViewer();
	}
}
