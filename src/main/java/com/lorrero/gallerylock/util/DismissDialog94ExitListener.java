package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Marks the event as shown, then removes dialog 94.
 */
final class DismissDialog94ExitListener implements View.OnClickListener
	{
		final PreferenceStore prefs;
		final Context context;
		
		DismissDialog94ExitListener(PreferenceStore prefs, Context context)
			{
				this.prefs = prefs;
				this.context = context;
			}
			
		@Override
		public void onClick(View v)
			{
				prefs.markEventShown(true);
				((Activity) context).removeDialog(94);
			}
	}
