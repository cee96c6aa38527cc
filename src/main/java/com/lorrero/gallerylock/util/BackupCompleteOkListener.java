package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

/**
 * Closes the backup completion dialog.
 */
final class BackupCompleteOkListener implements DialogInterface.OnClickListener
	{
		final BackupCompleteRunnable parent;
		
		BackupCompleteOkListener(BackupCompleteRunnable parentR)
			{
				this.parent = parentR;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
	}
