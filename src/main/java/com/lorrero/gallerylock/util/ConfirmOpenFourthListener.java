package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Opens the market page through GalleryLockHelper.openMarketForLock, like the other confirm listeners.
 */
final class ConfirmOpenFourthListener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		
		ConfirmOpenFourthListener(Activity activity)
			{
				this.activity = activity;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				GalleryLockHelper.openMarketForLock(activity);				
			}
	}
