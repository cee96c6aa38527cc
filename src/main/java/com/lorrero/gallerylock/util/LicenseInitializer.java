/*
 * Runs the KAF library's Initialize and turns its return code into a pass or fail decision
 * recorded through PreferenceStore. A pass sets the first notification-icon state and calls
 * recordTmpToBeDelete2. A fail posts two toasts to the given handler, so they show on that
 * handler's thread, and sets the second state.
 */
package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixterix.GeneralException;
import com.ixterix.KafManager;

/**
 * Initializes the KAF license library.
 */

public final class LicenseInitializer {

	/**
	 * Reassigned on each initialize call.
	 */
	public	static	PreferenceStore	helper;
	
	public static void initialize(final Context context, final Handler handler) {

		helper	= new PreferenceStore(context);

		KafManager kafManager;
		int Initial;
		// true when the app may run: success, unknown return codes and library exceptions
		boolean passed = false;
		String result = "";
		int sdkNumber = 1;
		kafManager = KafManager.getInstance();

		try {
			// The SDK number passed is fixed at 1.
			Initial = kafManager.Initialize(context, sdkNumber);

			// Of the known codes only 0 passes; -1 to -5 fail, each setting its own message, with
			// -5 leaving just "NoDialog". Any other code, for example 3, passes with an empty
			// message.
			if (Initial == 0) {
				Log.d("Test Initialize", "Initialize Success : " + Initial);
				result = "Return : " + Initial + "\nResult : \ucd08\uae30\ud654 \uc131\uacf5";
				passed = true;
			} else if (Initial == -1) {
				Log.d("Test Initialize", "Initialize Fail");
				result = "Return : " + Initial + "\nResult : \ucd08\uae30\ud654 \uc2e4\ud328";
			} else if (Initial == -2) {
				Log.d("Test Initialize", "Initialize Fail : " + Initial);
				result = "Return : " + Initial
						+ "\nResult : fail\noutput : USIM\uc744 \uc7a5\ucc29 \ud6c4 \ud504\ub85c\uadf8\ub7a8\uc744 \uc2e4\ud589 \ud574 \uc8fc\uc138\uc694";
			} else if (Initial == -3) {
				Log.d("Test Initialize", "Initialize Fail" + Initial);
				result = "Return : " + Initial
						+ "\nResult : fail\noutput : \ubd88\ubc95 \ubcf5\uc81c \ud504\ub85c\uadf8\ub7a8\uc785\ub2c8\ub2e4. ";
			} else if (Initial == -4) {
				Log.d("Test Initialize", "Initialize Fail" + Initial);
				result = "";
				result = result + "\ucd08\uae30\ud654\uac00 \uc815\uc0c1\uc801\uc73c\ub85c \uc774\ub8e8\uc5b4\uc9c0\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc\ud6c4\uc5d0 \ub2e4\uc2dc \uc2dc\uc791\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc694.";
			} else if (Initial == -5) {
				Log.d("Test Initialize", "Initialize Fail" + Initial);
				result = result + "NoDialog";
			} else {
				passed = true;
				result = "";
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.e("Test Initialize", "IllegalAccessException");
			passed = true;
			result = "IllegalAccessException";
		} catch (GeneralException e) {
			e.printStackTrace();
			Log.e("Test Initialize", "GeneralException");
			passed = true;
			result = "GeneralException";
		}
			
		if(passed){
			helper.setNotiIconOne();
			helper.recordTmpToBeDelete2();				
		} else {
			// The first toast appends result to the license error text; the second repeats that
			// text on its own.
			handler.post(new ToastErrorTask(context, result));
			handler.post(new ToastMessageTask(context));
			helper.setNotiIconTwo();					
		}		
	}
}
