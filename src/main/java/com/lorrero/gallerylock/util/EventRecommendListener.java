package com.lorrero.gallerylock.util;

import android.view.View;

final class EventRecommendListener implements View.OnClickListener {
	final EventDialogRunner eventDialog;

	EventRecommendListener(EventDialogRunner eventDialog) {
		this.eventDialog = eventDialog;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new RecommendSyncRunnable(this)).start();
		GalleryLockHelper.sendLockServiceAction(eventDialog.context, true);
		GalleryLockHelper.shareRecommendation(eventDialog.context);
	}
}
