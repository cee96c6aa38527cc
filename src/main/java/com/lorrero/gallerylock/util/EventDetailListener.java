package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.view.View;

final class EventDetailListener implements View.OnClickListener {
	final EventDialogRunner eventDialog;

	EventDetailListener(EventDialogRunner eventDialog) {
		this.eventDialog = eventDialog;
	}

	@Override
	public final void onClick(View v) {
		((Activity) eventDialog.context).showDialog(94);
	}
}
