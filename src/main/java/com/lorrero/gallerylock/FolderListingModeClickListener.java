/*
 * Click listener for the three listing-mode buttons in the folder popup. It switches the activity
 * to focus, list or grid mode, reloads the folders and persists the choice.
 */
package com.lorrero.gallerylock;

import android.view.View;

final class FolderListingModeClickListener implements View.OnClickListener {

	final FolderActivity activity;
	
	FolderListingModeClickListener(FolderActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public final void onClick(final View v) {
		
		if (v.getId() == R.id.btn_listing_focus_chk) {
			this.activity.showFocusMode();
		} else if (v.getId() == R.id.btn_listing_list_chk) {
			this.activity.showListMode();
		} else if (v.getId() == R.id.btn_listing_grid_chk) {
			this.activity.showGridMode();
		}

		// Runs for every click, including a view whose id matches none of the three buttons.
		this.activity.reloadFolders(true);
		// The clicked view's tag is stored as the mode string, so each button needs a non-null tag
		// or toString throws.
		this.activity.appPreferences.setFolderViewMode(v.getTag()
				.toString());
		// The popup closes after a 300 ms delay.
		this.activity.dismissListingModePopup(300L);
		
	}

}
