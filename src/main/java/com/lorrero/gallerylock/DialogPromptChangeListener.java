/*
 * Reacts to a change of a checkbox preference. Checking it asks the settings activity to show
 * dialog 96. Unchecking clears the box directly.
 */
package com.lorrero.gallerylock;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class DialogPromptChangeListener implements Preference.OnPreferenceChangeListener
{

    final SettingsActivity activity;
    final CheckBoxPreference preference;

    DialogPromptChangeListener(SettingsActivity activity, CheckBoxPreference preference)
    {
        this.activity = activity;
        this.preference = preference;
    }

    public boolean onPreferenceChange(Preference changedPreference, Object newValue)
    {

        // String concatenation turns a null newValue into "null", which parses as false and takes
        // the uncheck branch.
        boolean disableStepTwoVal = Boolean.parseBoolean("" + newValue);
        if (disableStepTwoVal)
        {
            activity.showDialog(96);
        } else
        {
            preference.setChecked(false);
        }

        // Returning false stops the preference from saving newValue on its own.
        return false;
    }

}
