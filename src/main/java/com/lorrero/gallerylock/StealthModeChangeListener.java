/*
 * Handles a checkbox toggle. Checking it only shows dialog 8. Unchecking re-enables the
 * MainActivity component through PackageManager, shows a toast and clears the box. Both paths
 * return false, so the preference never saves newValue directly.
 */
package com.lorrero.gallerylock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

final class StealthModeChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsActivity activity;
    final CheckBoxPreference preference;
    StealthModeChangeListener (final SettingsActivity activity,final CheckBoxPreference preference) 
    {
        this.activity = activity;
        this.preference=preference;
    }

    public boolean onPreferenceChange(Preference changedPreference, Object newValue)
    {
        // A null newValue becomes "null", which parses as false and takes the re-enable branch.
        boolean showIconVal = Boolean.parseBoolean("" + newValue);
        if (showIconVal)
        {
            activity.showDialog(8);
        } 
        else
        {
            Context context = activity.getApplicationContext();

            ComponentName componentName = new ComponentName(context
                    .getPackageName(), MainActivity.class.getName());
            PackageManager packageManager = context.getPackageManager();
            int enableState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            // DONT_KILL_APP keeps the app's process alive while the component state changes, so
            // this settings screen stays open.
            packageManager.setComponentEnabledSetting(componentName, enableState,
                    PackageManager.DONT_KILL_APP);
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.msg_disable_stealth_mode),
                    Toast.LENGTH_LONG).show();
            preference.setChecked(false);
        }
        return false;
    }

}
