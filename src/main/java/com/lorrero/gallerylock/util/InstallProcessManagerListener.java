package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled ProcessManager.apk into app storage and asks the package installer to open
 * it.
 */
final class InstallProcessManagerListener implements android.content.DialogInterface.OnClickListener
	{
		final Activity activity;
		
		InstallProcessManagerListener(Activity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				Activity context = activity;
				try
					{
						InputStream is = context.getAssets().open("ProcessManager.apk");
						// MODE_WORLD_READABLE lets the installer, which runs as another process,
						// read the file.
						FileOutputStream fos = context.openFileOutput("ProcessManager.apk", Context.MODE_WORLD_READABLE);
						// The copy runs in 1024-byte chunks until read returns -1.
						byte[] buf = new byte[1024];
						int readLen = 0;
						while ((readLen = is.read(buf)) != -1)
							{
								fos.write(buf, 0, readLen);
							}
						fos.close();
						Uri packageURI = Uri.fromFile(context.getFileStreamPath("ProcessManager.apk"));
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				catch (IOException e)
					{
						e.printStackTrace();
					}
				// The dialog is dismissed even if the copy fails.
				dialog.dismiss();
			}
	}
