/*
 * Handles the Cancel button of the manual SD path dialog. It only dismisses the dialog and leaves
 * the saved root unchanged.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class SdPathCancelListener implements DialogInterface.OnClickListener
{

    final SdPathChangeListener parent;

    SdPathCancelListener(SdPathChangeListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

}
