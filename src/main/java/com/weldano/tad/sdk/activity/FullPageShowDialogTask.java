/*
 * Builds a progress-spinner dialog with a transparent background on the activity's context and
 * stores it in the activity, where FullPageHideDialogTask later dismisses it.
 */
package com.weldano.tad.sdk.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

final class FullPageShowDialogTask implements Runnable
{
    final FullPageActivity activity;

    FullPageShowDialogTask(final FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // A dialog is built only when the field is null, so repeated runs never stack dialogs.
        if (activity.dialog == null)
        {
            activity.dialog = new Dialog(activity.context);
            activity.dialog.setOwnerActivity(activity.context);
            activity.dialog.setContentView(new ProgressBar(activity.context));
            // Being cancelable lets the back key cancel the dialog, which fires cancelListener and
            // finishes the activity.
            activity.dialog.setCancelable(true);
            activity.dialog.setOnCancelListener(activity.cancelListener);
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.dialog.show();
        }
    }
}
