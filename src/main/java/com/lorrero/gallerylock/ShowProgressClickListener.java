package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class ShowProgressClickListener implements DialogInterface.OnClickListener {

	final FolderActivity activity;
	final int index;
	
	ShowProgressClickListener(FolderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.maxProgress = this.index;
		activity.showDialog(62);
		new Thread(new ImportRunnable(this)).start();
	}

}
