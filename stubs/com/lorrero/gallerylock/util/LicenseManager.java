package com.lorrero.gallerylock.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Stand-in for the GOOGLE market's licence service, which no registry serves. The market is not
 * here to ask, so every check takes the refuse path of the callback.
 */
public final class LicenseManager {

	/** What the licence check reports its refusal to. */
	public interface Callback {
		void dontAllow();
	}

	public void checkLicense(ContentResolver resolver, Context context, String packageName, Callback callback) {
		callback.dontAllow();
	}
}
