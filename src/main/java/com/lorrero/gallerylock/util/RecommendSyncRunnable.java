package com.lorrero.gallerylock.util;

final class RecommendSyncRunnable implements Runnable {
	final EventRecommendListener recommendListener;

	RecommendSyncRunnable(EventRecommendListener recommendListener) {
		this.recommendListener = recommendListener;
	}

	@Override
	public final void run() {
		GalleryLockHelper.reportDeviceRecord(recommendListener.eventDialog.context);
	}
}
