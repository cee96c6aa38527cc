package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismisses dialog 96 and keeps it cached so it can be reused.
 */
final class DismissDialog96Listener implements DialogInterface.OnClickListener
	{
		final Activity activity;

		DismissDialog96Listener(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			activity.dismissDialog(96);
		}
	}
