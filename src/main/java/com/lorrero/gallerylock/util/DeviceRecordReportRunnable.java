package com.lorrero.gallerylock.util;

/**
 * Runs GalleryLockHelper.reportDeviceRecord off the UI thread.
 */
final class DeviceRecordReportRunnable implements java.lang.Runnable
	{
		final RecommendShareListener parent;
		
		DeviceRecordReportRunnable(RecommendShareListener listener)
			{
				this.parent = listener;
			}
		
		@Override
		public void run()
			{
				GalleryLockHelper.reportDeviceRecord(parent.context);					
			}
	}
