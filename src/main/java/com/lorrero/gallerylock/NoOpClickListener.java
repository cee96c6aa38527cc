/*
 * Does nothing on click, for dialog buttons that need a listener object; pressing the button still
 * closes the dialog as usual.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    NoOpClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
