package com.lorrero.gallerylock.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Saves "multiModeNeverShown" as true, for a check on that flag to read later.
 */
final class SetMultiModeNeverShownListener implements android.content.DialogInterface.OnClickListener
	{
		final PreferenceStore prefs;
		
		SetMultiModeNeverShownListener(PreferenceStore prefs)
			{
				this.prefs = prefs;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = prefs.prefs.edit();
				editor.putBoolean("multiModeNeverShown", true);
				// commit writes the value synchronously, before onClick returns.
				editor.commit();
			}
	}
