/*
 * Catches a choice of "2" and launches the system image picker over external images instead of
 * storing the value. Any other choice is saved as usual.
 */
package com.lorrero.gallerylock;

import android.content.Intent;
import android.preference.Preference;
import android.provider.MediaStore;

import com.lorrero.gallerylock.util.AppLog;

final class PickImageChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsActivity activity;
    PickImageChangeListener (final SettingsActivity activity) 
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        AppLog.debug(activity.getApplicationContext(), "on click" + newValue);
        if ("2".equals(newValue))
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/image");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image comes back to the activity with request code 1. Returning false
            // keeps the old preference value for now.
            activity.startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }

}
