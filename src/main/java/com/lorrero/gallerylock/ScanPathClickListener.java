/*
 * On a tap, starts ScanPathTask on a new thread so the directory scan runs off the UI thread, and
 * returns false.
 */
package com.lorrero.gallerylock;

import android.preference.Preference;

final class ScanPathClickListener implements Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ScanPathClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        new Thread(new ScanPathTask(this)).start();
        return false;
    }

}
