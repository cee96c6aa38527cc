/*
 * Confirm handler for deleting the one item picked earlier. It removes the protected file by the
 * item's id and file name, drops the entry from the in-memory list, refreshes the adapter and
 * shows a toast.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	DeleteItemConfirmListener(GalleryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MediaItem item = this.activity.selectedItem;
        GalleryLockHelper.removeProtectedFile(this.activity.getApplicationContext(), item.getId(), item.getFileName());
        // selectedPosition must still point at the entry that selectedItem was copied from; if the
        // list changed in between, a different entry is removed from view.
        activity.items.remove(activity.selectedPosition);
        this.activity.adapter.notifyDataSetChanged();
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
	}
}
