package com.lorrero.gallerylock.util;

import android.view.View;

import com.lorrero.gallerylock.FolderActivity;

final class DismissFolderDialogListener implements View.OnClickListener {
	final FolderActivity activity;

	DismissFolderDialogListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissDialog(10);
	}
}
