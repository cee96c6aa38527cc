/*
 * Switches the gallery screen between normal and multi-select mode. It flips isEditMode, swaps the
 * gallery bar's visibility with that of the multi-select bar and select-all button, and then
 * notifies the adapter so the grid redraws for the new mode.
 */
package com.lorrero.gallerylock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

final class SelectModeToggleListener implements View.OnClickListener {
	final GalleryActivity activity;

	SelectModeToggleListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View view) {
		LinearLayout galleryBar = (LinearLayout) activity.findViewById(R.id.gallery_bar);
		LinearLayout multiSelectBar = (LinearLayout) activity.findViewById(R.id.multiSelect_bar);
		ImageButton selectAllButton = (ImageButton) activity.findViewById(R.id.btn_select_all);
		// Clearing here and resetting allSelected means select-all starts from off in either mode.
		activity.selectedItems.clear();
		activity.allSelected = false;
		// isEditMode also decides how GridItemClickListener treats a tap: it opens the item when
		// false and toggles its selection when true.
		if (!activity.isEditMode) {
			galleryBar.setVisibility(View.GONE);
			multiSelectBar.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			this.activity.isEditMode = true;
		} else {
			galleryBar.setVisibility(View.VISIBLE);
			multiSelectBar.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.GONE);
			activity.isEditMode = false;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
