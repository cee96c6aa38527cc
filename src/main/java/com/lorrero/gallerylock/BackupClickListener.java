/*
 * Opens dialog 33 of SettingsActivity when the backup preference is clicked, and returns false so
 * the click is reported as not handled.
 */
package com.lorrero.gallerylock;

import android.preference.Preference;

final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    BackupClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showDialog(33);
        return false;
    }
}
