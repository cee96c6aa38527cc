package com.lorrero.gallerylock.util;

import android.view.View;

import com.lorrero.gallerylock.GalleryActivity;

/**
 * In limited mode this shows dialog 92 instead of starting video capture.
 */
final class VideoCaptureClickListener implements View.OnClickListener
	{
		final GalleryActivity activity;
		
		VideoCaptureClickListener(GalleryActivity activity)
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
						// Dialog 78 is removed before capture starts.
						activity.removeDialog(78);
						activity.launchVideoCapture();
					}
			}
	}
