/*
 * Dialog button listener that starts an import. It sets the folder activity's progress maximum to
 * the given file count, opens dialog 62 and runs an ImportRunnable on a new thread. The maximum is
 * set first so the progress handler compares against the right count.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class ShowProgressClickListener implements DialogInterface.OnClickListener {

	final FolderActivity activity;
	final int fileCount;
	
	ShowProgressClickListener(FolderActivity activity, int fileCount) {
		this.activity = activity;
		this.fileCount = fileCount;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.maxProgress = this.fileCount;
		activity.showDialog(62);
		new Thread(new ImportRunnable(this)).start();
	}

}
