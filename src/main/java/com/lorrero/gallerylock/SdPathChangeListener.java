/*
 * Handles a new SD root choice, but the preference never stores it itself, because every branch
 * returns false. A value with no "/" opens a dialog with a text field, answered by
 * SdPathConfirmListener or SdPathCancelListener. A path equal to the saved root is ignored. Any
 * other path is stored in activity.sdRootPath, and dialog 32 is shown.
 */
package com.lorrero.gallerylock;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;

final class SdPathChangeListener implements Preference.OnPreferenceChangeListener
{

    final SettingsActivity activity;

    SdPathChangeListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        AppLog.debug(activity.getApplicationContext(), "on click" + newValue);
        // Example: "/mnt/sdcard" contains a slash, so it is taken as a path. A value without one
        // is treated as the ask-to-type entry.
        if ((("" + newValue).indexOf("/") == -1))
        {
            LayoutInflater factory = LayoutInflater.from(activity);
            final View view = factory.inflate(R.layout.dialog_enter_sd_path, null);
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.msg_enter_sd_path).setView(view)
                    .setPositiveButton(android.R.string.ok, new SdPathConfirmListener(this, view))
                    .setNegativeButton(android.R.string.cancel, new SdPathCancelListener(this))
                    .create().show();
        } else
        {
            if (newValue.equals(activity.settings.getChooseSdRoot()))
            {
                return false;
            } else
            {
                activity.sdRootPath = "" + newValue;
                activity.showDialog(32);
            }
        }

        return false;
    }

}
