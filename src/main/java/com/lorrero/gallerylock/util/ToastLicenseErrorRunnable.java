package com.lorrero.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Shows the license error toast; posting it as a Runnable lets it run on the UI thread.
 */
final class ToastLicenseErrorRunnable implements java.lang.Runnable
	{
		final Context context;
	
		ToastLicenseErrorRunnable(Context context)
			{
				this.context = context;
			}
			
		@Override
		public void run()
			{
				Toast.makeText(context, context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();		
			}
	}
