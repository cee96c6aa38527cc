package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Marks the event as shown, then finishes the activity; the context must be an Activity.
 */
final class ExitListener implements View.OnClickListener
	{
		final PreferenceStore prefs;
		final Context context;
		
		ExitListener(PreferenceStore prefs, Context context)
			{
				this.prefs = prefs;
				this.context = context;
			}
		
		@Override
		public void onClick(View v)
			{
				prefs.markEventShown(true);
				((Activity) context).finish();
			}
	}
