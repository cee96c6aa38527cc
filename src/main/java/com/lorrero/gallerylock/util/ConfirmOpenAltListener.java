package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Opens the market page through GalleryLockHelper.openMarketForLock for the given activity.
 */
final class ConfirmOpenAltListener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		
		ConfirmOpenAltListener(Activity activity)
			{
				this.activity = activity;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				GalleryLockHelper.openMarketForLock(activity);		
			}
	}
