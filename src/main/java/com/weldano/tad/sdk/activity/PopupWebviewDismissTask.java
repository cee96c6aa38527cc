/*
 * Dismisses the popup's loading dialog if it is showing and clears the field, so a later show task
 * builds a fresh dialog.
 */
package com.weldano.tad.sdk.activity;

final class PopupWebviewDismissTask implements Runnable {
    final PopupWebviewActivity activity;

    PopupWebviewDismissTask(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
