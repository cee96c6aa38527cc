package com.lorrero.gallerylock;

final class DismissDialogTask implements Runnable {

	final FolderActivity activity;
	
	DismissDialogTask(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		this.activity.listingModePopup.dismiss();
		
	}

}
