package com.lorrero.gallerylock.util;

/**
 * Runs GalleryLockHelper.backupGallery on a worker thread and reports success on the UI thread.
 */
final class BackupRunnable implements java.lang.Runnable
	{
		final BackupStartListener parentListener;
		
		BackupRunnable(BackupStartListener listener)
			{
				parentListener = listener;
			}
			
		@Override
		public void run()
			{
				String fileName = GalleryLockHelper.backupGallery(parentListener.activity, parentListener.folderId, parentListener.folderName, parentListener.handler, parentListener.uiHandler);
				// An empty result means no backup file was written, so no dialog is shown.
				if (!"".equals(fileName))
					{
						parentListener.activity.runOnUiThread(new BackupCompleteRunnable(this, fileName));
					}
			}
	}
