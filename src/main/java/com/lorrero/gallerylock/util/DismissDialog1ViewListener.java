package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.view.View;

/**
 * Dismisses dialog 1 from a view click rather than a dialog button.
 */
final class DismissDialog1ViewListener implements View.OnClickListener
	{
		final Activity activity;
		
		DismissDialog1ViewListener(Activity activity)
			{
				this.activity = activity;
			}
			
		@Override
		public void onClick(View v)
			{
				activity.dismissDialog(1);
			}
	}
