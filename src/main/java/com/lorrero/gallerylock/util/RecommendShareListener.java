package com.lorrero.gallerylock.util;

import android.content.Context;
import android.view.View;

/**
 * Sends the device record on a worker thread, then notifies the lock service and opens sharing.
 */
final class RecommendShareListener implements android.view.View.OnClickListener
	{
		final Context context;
		
		RecommendShareListener(Context context)
			{
				this.context = context;
			}
			
		@Override
		public void onClick(View v)
			{
				new Thread(new DeviceRecordReportRunnable(this)).start();
				GalleryLockHelper.sendLockServiceAction(context, true);
				GalleryLockHelper.shareRecommendation(context);
			}
	}
