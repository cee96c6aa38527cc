package com.lorrero.gallerylock;

/**
 * Closes the gallery listing-mode popup.
 */
final class DismissPopupRunnable implements Runnable {

	final GalleryActivity activity;

	DismissPopupRunnable(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listingModePopup.dismiss();
	}

}
