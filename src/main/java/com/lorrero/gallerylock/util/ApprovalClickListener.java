package com.lorrero.gallerylock.util;

import android.media.SoundPool;
import android.view.View;

final class ApprovalClickListener implements View.OnClickListener {
	final EventDialogRunner eventDialog;
	final SoundPool soundPool;
	final int soundId;

	ApprovalClickListener(EventDialogRunner eventDialog, SoundPool soundPool, int soundId) {
		this.eventDialog = eventDialog;
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public final void onClick(View v) {
		GalleryLockHelper.showCarrotResult(this.eventDialog.context, this.eventDialog.carrotCount, this.eventDialog.currentCount, this.soundPool, this.soundId);
	}
}
