package com.lorrero.gallerylock.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorrero.gallerylock.MainActivity;

/**
 * Starts MainActivity with "initPassword" set to true.
 */
final class OpenMainActivityListener implements android.content.DialogInterface.OnClickListener
	{
		final Context context;
		
		OpenMainActivityListener(Context context)
			{
				this.context = context;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				Intent i = new Intent(context, MainActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("initPassword", true);
				context.startActivity(i);
			}
	}
