package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the SAMSUNG market's helper, which no registry serves. It runs where the other
 * markets run their licence check, and refuses as they do: licence error toast, licence flag off.
 */
public final class SamsungAdHelper {

	public void start(Context context, Handler handler) {
		handler.post(new ToastLicenseErrorRunnable(context));
		new PreferenceStore(context).setNotiIconTwo();
	}
}
