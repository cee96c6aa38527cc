/*
 * On a tap, asks the settings activity to show dialog 31. It returns false, which leaves the
 * preference's own click handling in place.
 */
package com.lorrero.gallerylock;

import android.preference.Preference;

final class ShowDialogClickListener implements Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ShowDialogClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        activity.showDialog(31);
        return false;
    }

}
