package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

final class ActivityFinishTask extends TimerTask {
	final Context context;

	ActivityFinishTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void run() {
		((Activity) context).finish();
	}
}
