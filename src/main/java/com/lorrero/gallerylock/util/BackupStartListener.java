package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Starts a gallery backup on a background thread, unless in limited mode.
 */
final class BackupStartListener implements DialogInterface.OnClickListener
	{
		final String folderName;
		final String folderId;
		
		final Activity activity;
		final Handler handler;
		final Handler uiHandler;
		
		BackupStartListener(Activity activity, String folderId, String folderName, Handler handler, Handler uiHandler)
			{
				this.activity = activity;
				this.folderId = folderId;
				this.folderName = folderName;
				this.handler = handler;
				this.uiHandler = uiHandler;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				if (AppConfig.limitedMode)
					{
						// In limited mode this shows dialog 9 and no backup is started.
						activity.showDialog(9);
					}
				else
					{
						// The backup runs off the UI thread; BackupRunnable reads this listener's
						// fields.
						new Thread(new BackupRunnable(this)).start();
					}
			}
	}
