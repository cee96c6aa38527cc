package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismisses dialog 2 and keeps it cached so the activity can show it again.
 */
final class DismissDialog2Listener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		
		DismissDialog2Listener(Activity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				activity.dismissDialog(2);
			}
	}
