package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

/**
 * A button listener that does nothing; the dialog closes on its own.
 */
final class NoOpListener implements android.content.DialogInterface.OnClickListener
	{
		NoOpListener()
			{
			
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				
			}
	}
