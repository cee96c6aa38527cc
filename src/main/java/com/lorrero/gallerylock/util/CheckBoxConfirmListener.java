package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/**
 * Hides the launcher entry (MainActivity) and checks the box, then always closes the dialog.
 */
final class CheckBoxConfirmListener implements android.content.DialogInterface.OnClickListener
	{
		final CheckBoxPreference preference;
		final Activity activity;
		
		CheckBoxConfirmListener(CheckBoxPreference cp, Activity activity)
			{
				this.preference = cp;
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				// With a null preference, only the dismiss step runs.
				if (preference != null)
					{
						GalleryLockHelper.disableMainActivity(activity);
						preference.setChecked(true);
					}
				dialog.dismiss();
			}
	}
