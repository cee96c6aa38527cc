package com.lorrero.gallerylock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens this app's store page through a market: URI.
 */
final class MarketLinkClickListener implements Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    MarketLinkClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
    	Context ctx = activity.getApplication();
    	Intent intent = new Intent(Intent.ACTION_VIEW,
			    	Uri.parse("market://details?id=com.example.applocklite"));
		// started from the application context, so a new task is required
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles market: URIs; the tap opens nothing.
		}
        return false;
    }

}
