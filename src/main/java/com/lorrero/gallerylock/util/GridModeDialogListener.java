package com.lorrero.gallerylock.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class GridModeDialogListener implements DialogInterface.OnClickListener {

    final PreferenceStore settings;

    GridModeDialogListener(PreferenceStore preferenceStore) {
        this.settings = preferenceStore;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor pEditor = this.settings.prefs.edit();
        pEditor.putBoolean("gridModeNeverShown", true);
        pEditor.commit();
    }
}
