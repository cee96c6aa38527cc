/*
 * Dispatches the item action menu for selectedItem by row index. Row 0 recovers the item, and rows
 * 1, 2 and 3 open managed dialogs 14, 5 and 22. Row 4 shows dialog 92 when AppConfig.isLiteVersion
 * is set and shares the item otherwise. Row 5 passes the item to viewMediaItem, and any other
 * index does nothing.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class ItemActionDialogListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	ItemActionDialogListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MediaItem item = this.activity.selectedItem;
    	switch (which) {
    	case 0:
    		activity.recoverItem(item);
    		break;
    	case 1:
    		this.activity.showDialog(14);
    		break;
    	case 2:
    		this.activity.showDialog(5);
    		break;
    	case 3:
    		this.activity.showDialog(22);
    		break;
    	case 4:
	    	if (AppConfig.isLiteVersion) {
	    		this.activity.showDialog(92);
	    		break;
	    	}
	    	GalleryLockHelper.shareMediaItem(activity, activity.selectedItem);
	    	break;
    	case 5:
    		GalleryLockHelper.viewMediaItem(activity, activity.selectedItem);
    		break;
    	}
	}
}
