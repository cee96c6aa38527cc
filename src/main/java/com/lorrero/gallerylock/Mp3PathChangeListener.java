/*
 * Checks a newly chosen MP3 folder before the list preference stores it. The "direct_enter" entry
 * opens a dialog with a text field, whose OK button goes to Mp3PathConfirmListener. A choice equal
 * to the path already saved in settings is rejected. Any other path is accepted, and MusicService
 * is started with ACTION_RELOAD_TRACKS.
 */
package com.lorrero.gallerylock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.MusicService;

final class Mp3PathChangeListener implements Preference.OnPreferenceChangeListener
{

    final SettingsActivity activity ;

    Mp3PathChangeListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        AppLog.debug(activity.getApplicationContext(), "on click" + newValue);
        // ScanPathTask appends "direct_enter" as the last entry of this list. It is never saved,
        // because this branch falls through to return false.
        if ("direct_enter".equals(newValue))
        {
            LayoutInflater factory = LayoutInflater.from(activity);
            final View view = factory.inflate(R.layout.dialog_enter_mp3_path, null);
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.pref_mp3_path).setView(view)
                    .setPositiveButton(android.R.string.ok, new Mp3PathConfirmListener(this,view))
                    .setNegativeButton(android.R.string.cancel, new Mp3PathCancelListener(this)).create().show();            
            

        }
        else if (newValue.equals(activity.settings.getMp3Path()))
        {
            // The path is unchanged, so nothing is reloaded and the preference keeps its value.
            return false;
        } 
        else
        {
            Context context = activity;
            Intent intent = new Intent(context, MusicService.class);
            intent.putExtra("action", MusicService.ACTION_RELOAD_TRACKS);
            context.startService(intent);
            
            return true;
        }
        return false;
    }

}
