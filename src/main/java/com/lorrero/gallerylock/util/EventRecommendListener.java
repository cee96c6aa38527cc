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
		AppUtils.sendLockServiceAction(eventDialog.context, true);
		AppUtils.shareRecommendation(eventDialog.context);
	}
}
