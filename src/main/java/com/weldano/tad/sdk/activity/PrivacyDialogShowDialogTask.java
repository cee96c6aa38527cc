/*
 * Builds and shows the privacy activity's waiting dialog once: a cancelable progress-bar dialog on
 * a transparent window, owned by the host activity. Cancelling it runs the activity's
 * cancelListener, and a non-null dialog field makes later runs do nothing until the dismiss task
 * clears it.
 */
package com.weldano.tad.sdk.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

final class PrivacyDialogShowDialogTask implements Runnable {
    final PrivacyDialogActivity activity;

    PrivacyDialogShowDialogTask(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(activity.dialog == null)
        {
            activity.dialog = new Dialog(activity.hostActivity);
            activity.dialog.setOwnerActivity(activity.hostActivity);
            ProgressBar progressbar = new ProgressBar(activity.hostActivity);
            activity.dialog.setContentView(progressbar);
            activity.dialog.setCancelable(true);
            activity.dialog.setOnCancelListener(activity.cancelListener);
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.dialog.show();
        }
    }
}
