package com.lorrero.gallerylock;

import android.view.View;
import android.widget.AdapterView;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * Remembers the long-pressed position and a copy of its item for the action dialog, number 21.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GalleryActivity activity;
	
	ItemLongClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		this.activity.selectedPosition = position;
    	this.activity.selectedHolder = (ItemViewHolder)view.getTag();
    	this.activity.selectedItem = GalleryLockHelper.copyMediaItem(this.activity.selectedHolder.item);
    	this.activity.showDialog(21);
    	// Consumed, or the release would also count as a tap and open the item over the menu.
    	return true;
	}
}
