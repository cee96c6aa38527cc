/*
 * Dismisses the folder activity's listing-mode popup when run, so it can be posted with a delay.
 */
package com.lorrero.gallerylock;

final class DismissFolderListingModePopupTask implements Runnable {

	final FolderActivity activity;
	
	DismissFolderListingModePopupTask(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		this.activity.listingModePopup.dismiss();
		
	}

}
