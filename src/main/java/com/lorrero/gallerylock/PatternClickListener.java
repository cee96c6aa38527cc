/*
 * Starts ChooseLockPatternExampleActivity when the pattern preference is clicked, and returns
 * false so the click is reported as not handled.
 */
package com.lorrero.gallerylock;

import android.content.Intent;
import android.preference.Preference;

import com.lorrero.gallerylock.pattern.ChooseLockPatternExampleActivity;

final class PatternClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    PatternClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {

        Intent patternexample =
                new Intent(pref.getContext(), ChooseLockPatternExampleActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the pattern screen as a new task.
        patternexample.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(patternexample);

        return false;
    }
}
