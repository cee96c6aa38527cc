/*
 * Creates and shows the popup's loading dialog on first run: a cancelable dialog holding only a
 * progress bar over a transparent window, owned by the host activity. The null check makes
 * repeated runs do nothing while a dialog exists, and the dismiss task clears the field again.
 */
package com.weldano.tad.sdk.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

final class PopupWebviewShowDialogTask implements Runnable {
    final PopupWebviewActivity activity;

    PopupWebviewShowDialogTask(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(activity.loadingDialog == null)
        {
            activity.loadingDialog = new Dialog(activity.hostActivity);
            activity.loadingDialog.setOwnerActivity(activity.hostActivity);
            ProgressBar progressbar = new ProgressBar(activity.hostActivity);
            activity.loadingDialog.setContentView(progressbar);
            activity.loadingDialog.setCancelable(true);
            activity.loadingDialog.setOnCancelListener(activity.cancelListener);
            activity.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.loadingDialog.show();
        }
    }
}
