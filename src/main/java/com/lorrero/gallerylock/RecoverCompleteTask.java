/*
 * Finishes a bulk restore on the UI thread by showing a completion toast and removing dialog 4,
 * which FolderMenuClickListener opened before starting the restore. It then reloads the folder
 * list.
 */
package com.lorrero.gallerylock;

import android.widget.Toast;

final class RecoverCompleteTask implements Runnable {

	final RecoverAllTask parent;
	
	RecoverCompleteTask(RecoverAllTask parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {

		Toast.makeText(
				this.parent.parent.activity.getApplicationContext(),
				this.parent.parent.activity
						.getResources()
						.getString(R.string.msg_recover_all_complete),
				Toast.LENGTH_SHORT).show();

		// removeDialog discards the dialog instead of only hiding it, so its next showing builds a
		// fresh one.
		this.parent.parent.activity
				.removeDialog(4);

		this.parent.parent.activity
				.reloadFolders(true);

	}

}
