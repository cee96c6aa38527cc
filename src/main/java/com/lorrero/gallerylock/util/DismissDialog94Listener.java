package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Removes dialog 94; the context must be an Activity.
 */
final class DismissDialog94Listener implements View.OnClickListener
	{
		final Context context;
		
		DismissDialog94Listener(Context context)
			{
				this.context = context;
			}
			
		@Override
		public void onClick(View v)
			{
				((Activity) context).removeDialog(94);
			}
	}
