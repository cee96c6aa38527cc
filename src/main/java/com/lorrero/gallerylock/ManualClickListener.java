/*
 * Passes a preference tap to GalleryLockHelper.openInfo with the application context.
 */
package com.lorrero.gallerylock;

import android.preference.Preference;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class ManualClickListener implements Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ManualClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        GalleryLockHelper.openInfo(activity.getApplication());

        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }

}
