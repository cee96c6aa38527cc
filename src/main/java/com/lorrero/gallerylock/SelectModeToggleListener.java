package com.lorrero.gallerylock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Switches between the normal bar and the multi-select bar, and always starts with an empty
 * selection.
 */
final class SelectModeToggleListener implements View.OnClickListener {
	final GalleryActivity activity;

	SelectModeToggleListener(GalleryActivity paramGalleryActivity) {
		activity = paramGalleryActivity;

	}

	@Override
	public final void onClick(View paramView) {
		LinearLayout localLinearLayout1 = (LinearLayout) activity.findViewById(R.id.gallery_bar);
		LinearLayout localLinearLayout2 = (LinearLayout) activity.findViewById(R.id.multiSelect_bar);
		ImageButton localImageButton = (ImageButton) activity.findViewById(R.id.btn_select_all);
		// Clearing here and resetting isBusy means select-all starts from off in either mode.
		activity.selectedItems.clear();
		activity.isBusy = false;
		if (!activity.isEditMode) {
			// Visibility values 8 and 0 are GONE and VISIBLE.
			localLinearLayout1.setVisibility(8);
			localLinearLayout2.setVisibility(0);
			localImageButton.setVisibility(0);
			this.activity.isEditMode = true;
		} else {
			localLinearLayout1.setVisibility(0);
			localLinearLayout2.setVisibility(8);
			localImageButton.setVisibility(8);
			activity.isEditMode = false;
		}
		// Redraws so cells show or drop their selection state.
		activity.adapter.notifyDataSetChanged();
	}
}
