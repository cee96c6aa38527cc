package com.lorrero.gallerylock;

/**
 * Closes the sort popup.
 */
final class DelayedUpdateRunnable implements Runnable {

	final GalleryActivity activity;

	DelayedUpdateRunnable(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.sortPopup.dismiss();
	}

}
