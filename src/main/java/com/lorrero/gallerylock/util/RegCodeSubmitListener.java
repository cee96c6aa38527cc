package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

/**
 * Checks that the registration code is exactly 10 characters, then sends it on a worker thread.
 */
final class RegCodeSubmitListener implements View.OnClickListener
	{
		final EditText codeInput;
		final Context context;
		final Vibrator vibrator;
		
		RegCodeSubmitListener(EditText v, Context context, Vibrator vibrator)
			{
				this.codeInput = v;
				this.context = context;
				this.vibrator = vibrator;
			}
		
		@Override
		public void onClick(View v)
			{
				String regcode = codeInput.getText().toString();
				
				// Any length other than 10, including empty, shakes the field and shows an error.
				if ("".equals(regcode) || regcode.length() != 10)
					{
						Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
						codeInput.startAnimation(shake);
						vibrator.vibrate(50l);
						Toast.makeText(context, context.getResources().getString(R.string.msg_err_regcode_length), Toast.LENGTH_SHORT).show();
					}
				else
					{
						Context context = this.context;
						PreferenceStore prefs = new PreferenceStore(context);
						// Registration is prepared before the network check, so it runs even when
						// offline.
						prefs.saveDeviceId(context);
						
						if (!GalleryLockHelper.isNetworkConnected(context))
							{
								Toast.makeText(context, context.getResources().getString(R.string.msg_err_network), Toast.LENGTH_SHORT).show();
							}
						else
							{
								// The network request runs off the UI thread.
								new Thread(new LicenseRegisterTask(context, regcode, prefs)).start();
							}
					}
			}
	}
