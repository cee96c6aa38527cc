package com.lorrero.gallerylock.util;

/**
 * Runs GalleryLockHelper.reportDeviceRecord off the UI thread.
 */
final class ClearDataRunnable implements java.lang.Runnable
	{
		final ClearDataListener parent;
		
		ClearDataRunnable(ClearDataListener listener)
			{
				this.parent = listener;
			}
		
		@Override
		public void run()
			{
				GalleryLockHelper.reportDeviceRecord(parent.context);					
			}
	}
