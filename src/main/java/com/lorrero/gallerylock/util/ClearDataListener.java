package com.lorrero.gallerylock.util;

import android.content.Context;
import android.view.View;

/**
 * Sends the device record on a worker thread, then notifies the lock service and opens sharing.
 */
final class ClearDataListener implements android.view.View.OnClickListener
	{
		final Context context;
		
		ClearDataListener(Context context)
			{
				this.context = context;
			}
			
		@Override
		public void onClick(View v)
			{
				new Thread(new ClearDataRunnable(this)).start();
				GalleryLockHelper.sendLockServiceAction(context, true);
				GalleryLockHelper.shareRecommendation(context);
			}
	}
