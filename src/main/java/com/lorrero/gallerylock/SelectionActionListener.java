/*
 * Share action for the multi-select bar; it does nothing while selectedItems is empty.
 */
package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * In the lite version it always shows dialog 9; otherwise it shares one item or several.
 */
final class SelectionActionListener implements View.OnClickListener {
	final GalleryActivity activity;
	SelectionActionListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// With one entry, the only key is read from the key set, turned back into the same string
		// with "" + key and looked up for shareMediaItem. With more entries, the whole map goes to
		// shareMediaItems together with copyHandler.
		if (activity.selectedItems.size() != 0)
			if (AppConfig.isLiteVersion)
				activity.showDialog(9);
			else if (activity.selectedItems.size() == 1)
				GalleryLockHelper.shareMediaItem(activity, (MediaItem) activity.selectedItems.get(""
						+ activity.selectedItems.keySet().iterator().next()));
			else
				GalleryLockHelper.shareMediaItems(activity, activity.selectedItems, activity.copyHandler);
	}
}
