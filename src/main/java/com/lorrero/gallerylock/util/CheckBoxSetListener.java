package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/**
 * Checks the box unless in limited mode, in which case it shows dialog 9 and unchecks it.
 */
final class CheckBoxSetListener implements DialogInterface.OnClickListener
	{
		final Activity activity;
		final CheckBoxPreference preference;
		
		CheckBoxSetListener(Activity activity, CheckBoxPreference preference)
			{
				this.activity = activity;
				this.preference = preference;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				if (AppConfig.limitedMode)
					{
						activity.showDialog(9);
						preference.setChecked(false);
					}
				else
					{
						preference.setChecked(true);
					}
			}
	}
