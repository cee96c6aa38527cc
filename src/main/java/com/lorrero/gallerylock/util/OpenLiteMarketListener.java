package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market page for com.lorrero.applocklite and then finishes this activity.
 */
final class OpenLiteMarketListener implements android.content.DialogInterface.OnClickListener
	{
		final Activity activity;
		
		OpenLiteMarketListener(Activity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				// Any exception, such as no market app being available, is silently ignored, and
				// the activity then stays open.
				try
					{
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market" + ("://details?id=" + "com.lorrero.applocklite")));
						marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(marketIntent);
						activity.finish();
					}
				catch (Exception e)
					{
						
					}
			}
	}
