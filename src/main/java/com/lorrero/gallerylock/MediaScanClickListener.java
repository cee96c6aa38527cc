/*
 * On a preference tap, passes the application context to GalleryLockHelper.notifyMediaMounted. It
 * then returns false, so the framework's own click handling for the preference still runs.
 */
package com.lorrero.gallerylock;

import android.preference.Preference;

import com.lorrero.gallerylock.util.GalleryLockHelper;

final class MediaScanClickListener implements Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    MediaScanClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        GalleryLockHelper.notifyMediaMounted(activity.getApplication());

        return false;
    }

}
