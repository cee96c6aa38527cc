package com.lorrero.gallerylock;

/**
 * Closes the sort popup.
 */
final class DismissSortPopupRunnable implements Runnable {

	final GalleryActivity activity;

	DismissSortPopupRunnable(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.sortPopup.dismiss();
	}

}
