package com.lorrero.gallerylock.util;

import android.app.AlertDialog;

import com.lorrero.gallerylock.R;

/**
 * Builds the backup completion dialog from the path of the file that was written.
 */
final class BackupCompleteRunnable implements Runnable
	{
		final BackupRunnable parent;
		final String message;
		
		BackupCompleteRunnable(BackupRunnable parentRunnable, String message)
			{
				this.parent = parentRunnable;
				this.message = message;
			}
		
		@Override
		public void run()
			{
				// "@1" is replaced by the file name with its extension.
				String dialogSummary = parent.parentListener.activity.getResources().getString(R.string.msg_backup_complete_summary).replaceAll("@1", DateStringUtils.getFileNameWithExtension(message));
				String dir = message;
				String filePath;
				if (dir != null && !"".equals(dir))
					{
						// For "/sdcard/bk/a.zip", this takes "/sdcard/bk" as the folder that
						// replaces "@2".
						filePath = dir.substring(0, dir.lastIndexOf("/"));
					}
				else
					{
						filePath = "";
					}
				dialogSummary = dialogSummary.replaceAll("@2", filePath);
				AlertDialog.Builder builder = new AlertDialog.Builder(parent.parentListener.activity)
					.setTitle(R.string.msg_backup_complete)
					.setMessage(dialogSummary)
					.setPositiveButton(android.R.string.ok, new BackupCompleteOkListener(this));
				builder.create().show();
			}
	}
