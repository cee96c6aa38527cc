package com.lorrero.gallerylock;

import android.view.View;

/**
 * Opens the folder screen's listing-mode popup, ignoring the clicked view.
 */
final class FolderListingModeButtonClickListener implements View.OnClickListener {
    final FolderActivity activity;

    FolderListingModeButtonClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showListingModePopup();
    }
}
