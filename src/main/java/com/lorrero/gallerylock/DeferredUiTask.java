/*
 * Checks GalleryLockHelper.isServerAlive for the activity on whatever thread runs this task, and
 * only when that returns true posts a DialogShowTask to the UI thread.
 */
package com.lorrero.gallerylock;

import com.lorrero.gallerylock.util.GalleryLockHelper;

public final class DeferredUiTask implements Runnable {

	final BaseActivity activity;
	
	public DeferredUiTask(BaseActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public final void run() {
		
        if (GalleryLockHelper.isServerAlive(this.activity)) {
        	activity.runOnUiThread(new DialogShowTask(this));
        }
		
	}

}
