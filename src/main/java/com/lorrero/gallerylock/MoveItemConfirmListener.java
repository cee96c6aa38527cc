/*
 * Confirm handler for moving the item picked by a long press. It passes the item's id to
 * updateFileRecord as a string, with the folder id as the target.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * Moves the single chosen item into the folder in targetFolderId and drops it from this list.
 */
final class MoveItemConfirmListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	MoveItemConfirmListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// targetFolderId is written by FolderChoiceListener or FolderSelectListener when a folder
		// is tapped; if none was tapped, whatever value it already held is used.
		GalleryLockHelper.updateFileRecord(activity.getApplicationContext(), ""
				+ activity.selectedItem.getId(), activity.targetFolderId);
		// selectedPosition must still index the entry that selectedItem came from, or another
		// entry leaves the list.
		activity.items.remove(activity.selectedPosition);
		activity.adapter.notifyDataSetChanged();
		Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(R.string.msg_media_folder_change_complete),
				Toast.LENGTH_SHORT).show();
	}
}
