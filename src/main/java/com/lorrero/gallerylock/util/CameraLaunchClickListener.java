package com.lorrero.gallerylock.util;

import android.view.View;

import com.lorrero.gallerylock.GalleryActivity;

/**
 * In limited mode this shows dialog 92 instead of opening the camera.
 */
final class CameraLaunchClickListener implements View.OnClickListener
	{
		final GalleryActivity activity;
		
		CameraLaunchClickListener(GalleryActivity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(View v)
			{
				if (AppConfig.limitedMode)
					{
						activity.showDialog(92);
					}
				else
					{
						// Dialog 78 is removed before the camera opens.
						activity.removeDialog(78);
						activity.launchCamera();
					}
			}
	}
