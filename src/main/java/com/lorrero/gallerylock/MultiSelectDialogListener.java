/*
 * Does nothing when nothing is selected. It shows dialog 91 when AppConfig.isLiteVersion is set
 * and more than one item is selected, and dialog 70 in every other case.
 */
package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.AppConfig;

final class MultiSelectDialogListener implements View.OnClickListener {
	final GalleryActivity activity;
	
	MultiSelectDialogListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.selectedItems.size() != 0)
			if ((AppConfig.isLiteVersion) && (activity.selectedItems.size() > 1))
				activity.showDialog(91);
			else
				activity.showDialog(70);
	}
}
