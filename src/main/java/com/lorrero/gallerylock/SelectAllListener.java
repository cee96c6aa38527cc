/*
 * Flips allSelected, rebuilds selectedItems to match and notifies the adapter so the grid redraws.
 */
package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.model.MediaItem;

import java.util.Iterator;

/**
 * Toggles between selecting every item and selecting none; allSelected holds the select-all state.
 */
final class SelectAllListener implements View.OnClickListener {
	final GalleryActivity activity;

	SelectAllListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View view) {
		if (activity.allSelected)
			this.activity.allSelected = false;
		else
			activity.allSelected = true;
		if (activity.allSelected) {
			int i = 0;
			Iterator iterator = activity.items.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}

				MediaItem item = (MediaItem) iterator.next();

				// Keys are the list index as a string, the same form GridItemClickListener uses
				// for positions, so a later tap on a cell deselects it. For example, five items
				// give keys "0" to "4".
				activity.selectedItems.put("" + i, item);
				i++;
			}
		} else {
			activity.selectedItems.clear();
		}

		activity.adapter.notifyDataSetChanged();
	}
}
