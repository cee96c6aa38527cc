/*
 * Hides, dismisses and clears the privacy activity's dialog if one exists. Clearing the field lets
 * the show task build a new one later.
 */
package com.weldano.tad.sdk.activity;

final class PrivacyDialogDismissTask implements Runnable {
    final PrivacyDialogActivity activity;

    PrivacyDialogDismissTask(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(activity.dialog != null)
        {
            activity.dialog.hide();
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
