package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/**
 * Turns the checkbox on only when not in limited mode and the process manager is installed.
 */
final class CheckBoxToggleListener implements DialogInterface.OnClickListener
	{
		final CheckBoxPreference preference;
		final Activity activity;
		
		CheckBoxToggleListener(Activity activity, CheckBoxPreference preference)
			{
				this.activity = activity;
				this.preference = preference;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				if (AppConfig.limitedMode)
					{
						// In limited mode this shows dialog 9 and forces the checkbox back off.
						activity.showDialog(9);
						preference.setChecked(false);
					}
				else
					{
						if (!GalleryLockHelper.isProcessManagerInstalled(activity))
							{
								// Without the process manager, the helper dialog handles the
								// checkbox, so its state is not changed here.
								DialogFactory.showProcessManagerDialog(activity, preference);
							}
						else
							{
								// The launcher entry (MainActivity) is hidden before the box is checked.
								GalleryLockHelper.disableMainActivity(activity);
								preference.setChecked(true);
							}
					}
			}
	}
