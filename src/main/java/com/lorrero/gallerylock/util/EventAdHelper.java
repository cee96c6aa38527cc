package com.lorrero.gallerylock.util;

import android.os.Handler;

import com.lorrero.gallerylock.DeferredUiTask;
import com.lorrero.gallerylock.FolderActivity;

/**
 * The EVENT market's start: once the event server answers, the folder screen shows the event
 * summary (dialog 94).
 */
public final class EventAdHelper {

	public static void start(FolderActivity activity, Handler handler) {
		new Thread(new DeferredUiTask(activity)).start();
	}
}
