/*
 * Handles the Cancel button of the manual MP3 path dialog. It only dismisses the dialog and leaves
 * the stored path unchanged.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class Mp3PathCancelListener implements DialogInterface.OnClickListener
{

    final Mp3PathChangeListener parent;

    Mp3PathCancelListener(Mp3PathChangeListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int arg1)
    {
        dialog.dismiss();

    }

}
