package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

/**
 * A button listener that does nothing; the dialog closes on its own.
 */
final class NoOpAltListener implements android.content.DialogInterface.OnClickListener
	{
		NoOpAltListener()
			{
			
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				
			}
	}
