package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Opens the market page through GalleryLockHelper.openMarketForLock, the same action as
 * ConfirmOpenListener.
 */
final class ConfirmOpenRetryListener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		
		ConfirmOpenRetryListener(Activity activity)
			{
				this.activity = activity;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				GalleryLockHelper.openMarketForLock(activity);				
			}
	}
