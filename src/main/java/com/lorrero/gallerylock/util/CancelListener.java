package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * On cancel, logs the event and removes dialog 95 so it is rebuilt next time; the context must be
 * an Activity.
 */
final class CancelListener implements DialogInterface.OnCancelListener
	{
		final Context context;
		
		CancelListener(Context context)
			{
				this.context = context;
			}
		
		@Override
		public void onCancel(DialogInterface dialog)
			{
				AppLog.error(context, "cancel");
				((Activity) context).removeDialog(95);
			}
	}
