package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

import com.lorrero.gallerylock.GalleryActivity;

/**
 * Removes dialog 78, so the activity builds it again the next time it is shown.
 */
final class DismissDialog78Listener implements DialogInterface.OnClickListener
	{
		final GalleryActivity activity;
		
		DismissDialog78Listener(GalleryActivity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				activity.removeDialog(78);
			}
	}
