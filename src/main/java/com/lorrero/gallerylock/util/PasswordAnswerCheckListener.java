package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.lorrero.gallerylock.R;

/**
 * Checks the answer entered in the recovery view against the saved "password_find_hint" value.
 */
final class PasswordAnswerCheckListener implements View.OnClickListener
	{
		final PreferenceStore otherPrefs;
		final View view;
		final PreferenceStore prefs;
		final Animation shakeAnimation;
		final Vibrator vibrator;
		final Activity activity;
		
		PasswordAnswerCheckListener(View view, PreferenceStore prefs, Animation shakeAnimation, Vibrator vibrator, PreferenceStore prefs2, Activity activity)
			{
				this.view = view;
				this.prefs = prefs;
				this.shakeAnimation = shakeAnimation;
				this.vibrator = vibrator;
				this.otherPrefs = prefs2;
				this.activity = activity;
			}
		
		@Override
		public void onClick(View v)
			{
				EditText passAnswer = (EditText) view.findViewById(R.id.password_answer);
				String passAnswer_ = passAnswer.getText().toString();
				// An empty answer never matches, even when the stored hint is empty as well.
				if (!"".equals(passAnswer_) && prefs.prefs.getString("password_find_hint", "").equals(passAnswer_))
					{
						// Correct answer: reset the password to the default and remove the gesture key
						Context context = v.getContext();
						// The new password goes to otherPrefs, not prefs, which holds the hint.
						SharedPreferences.Editor editor = otherPrefs.prefs.edit();
						// On a correct answer, "pwd" is set to "7777".
						editor.putString("pwd", "7777");
						editor.commit();
						// The gesture key file is deleted so that the gesture lock no longer
						// applies.
						context.deleteFile("perfect_applock_gesture.key");
						// Dialog 3 is shown only after the reset has been committed.
						activity.showDialog(3);
					}
				else
					{
						// A wrong answer shakes the field and vibrates for 50 ms.
						view.findViewById(R.id.password_answer).startAnimation(shakeAnimation);
						vibrator.vibrate(50l);
					}
			}
	}
