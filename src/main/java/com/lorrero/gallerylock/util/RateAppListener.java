package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens this app's own market page and records that the rating prompt has been handled.
 */
final class RateAppListener implements android.content.DialogInterface.OnClickListener
	{
		final Activity activity;
		
		RateAppListener(Activity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				Context context = activity;
				// If the lookup fails, pkName stays "" and the market URI has an empty id.
				String pkName = "";
				try
					{
						pkName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
					}
				catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
				// The lock service action is sent with true before the market opens and with false
				// afterwards.
				GalleryLockHelper.sendLockServiceAction(context, true);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market" + ("://details?id=" + pkName)));
				marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(marketIntent);
				GalleryLockHelper.sendLockServiceAction(context, false);
				PreferenceStore prefs2 = new PreferenceStore(activity);
				SharedPreferences.Editor editor = prefs2.prefs.edit();
				// "pollNeverShown" is set even if the market activity fails to start.
				editor.putBoolean("pollNeverShown", true);
				editor.commit();
			}
	}
