package com.lorrero.gallerylock.util;

import android.content.DialogInterface;

/**
 * Dismisses whichever dialog the button belongs to, with no other effect.
 */
final class CloseDialogFourthListener implements DialogInterface.OnClickListener
	{
		CloseDialogFourthListener()
			{
			
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
	}
