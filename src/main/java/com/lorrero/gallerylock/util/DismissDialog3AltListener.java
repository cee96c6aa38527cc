package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismisses dialog 3, the same action as DismissDialog3Listener.
 */
final class DismissDialog3AltListener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		
		DismissDialog3AltListener(Activity activity)
			{
				this.activity = activity;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				activity.dismissDialog(3);		
			}
	}
