package com.lorrero.gallerylock.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Saves "multiHideNeverShown" as true, for a check on that flag to read later.
 */
final class SetMultiHideNeverShownListener implements android.content.DialogInterface.OnClickListener
	{
		final PreferenceStore prefs;
		
		SetMultiHideNeverShownListener(PreferenceStore prefs)
			{
				this.prefs = prefs;
			}
			
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = prefs.prefs.edit();
				editor.putBoolean("multiHideNeverShown", true);
				// commit writes the value synchronously.
				editor.commit();
			}
	}
