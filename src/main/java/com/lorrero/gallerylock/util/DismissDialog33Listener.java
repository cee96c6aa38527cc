package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismisses dialog 33 and keeps it cached so it can be reused.
 */
final class DismissDialog33Listener implements DialogInterface.OnClickListener
	{
		final Activity activity;

		DismissDialog33Listener(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			activity.dismissDialog(33);
		}
	}
