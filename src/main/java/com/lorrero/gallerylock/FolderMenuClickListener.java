/*
 * Handles a pick from the folder options list, where which is the index of the chosen entry.
 * Indexes 0, 1 and 3 only open further dialogs. Index 2 restores every file of the selected folder
 * on a new thread, while FolderProgressHandler counts the progress and RecoverCompleteTask
 * finishes the job. Indexes 4 to 7 store folder styles "1" to "4" and apply the same style number
 * to the activity. Any other index does nothing.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.ArrayList;

final class FolderMenuClickListener implements
		android.content.DialogInterface.OnClickListener {

	final FolderActivity activity;
	
	FolderMenuClickListener(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:

			AppLog.debug(
					this,
					"DIALOG_ITEM_LONG_PRESS folderId:"
							+ this.activity.selectedHolder.item.getId());
			this.activity.showDialog(13);
			break;
		case 1:
			this.activity.showDialog(12);
			break;
		case 2:

			// The list dialog closes before the progress dialog opens.
			this.activity.dismissDialog(11);

			ArrayList<MediaItem> allItemsRecover = GalleryLockHelper
					.loadFilesByFolder(this.activity.getApplication(),
							this.activity.selectedFolder.getId());

			// The count starts at 1, so with N files the handler advances the bar N−1 times and
			// dismisses it on the Nth message. For example, with 3 files it goes 1→2, then 2→3,
			// then dismisses.
			this.activity.maxProgress = allItemsRecover.size();
			this.activity.progressCount = 1;

			// An empty folder shows no dialog and starts no thread.
			if (allItemsRecover.size() > 0) {

				this.activity.showDialog(4);

				new Thread(new RecoverAllTask(this, allItemsRecover)).start();

			}
			break;
		case 3:
			this.activity.showDialog(33);
			break;
		// Cases 4 to 7 keep the stored string and the style number passed to updateFolderStyle
		// equal.
		case 4:
			GalleryLockHelper.updateFolderRecord(
					this.activity.getApplicationContext(),
					"1",
					this.activity.selectedFolder.getId());
			this.activity.updateFolderStyle(1);
			break;
		case 5:
			GalleryLockHelper.updateFolderRecord(
					this.activity.getApplicationContext(),
					"2",
					this.activity.selectedFolder.getId());
			this.activity.updateFolderStyle(2);
			break;
		case 6:
			GalleryLockHelper.updateFolderRecord(
					this.activity.getApplicationContext(),
					"3",
					this.activity.selectedFolder.getId());
			this.activity.updateFolderStyle(3);
			break;
		case 7:
			GalleryLockHelper
					.updateFolderRecord(this.activity.getApplicationContext(),
							"4",
							this.activity.selectedFolder.getId());
			this.activity.updateFolderStyle(4);
			break;

		default:
			break;

		}

	}

}
