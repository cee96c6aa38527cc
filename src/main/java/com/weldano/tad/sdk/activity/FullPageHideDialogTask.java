/*
 * Dismisses the activity's progress dialog if there is one and clears the field, so repeated runs
 * do nothing and FullPageShowDialogTask can build a new dialog.
 */
package com.weldano.tad.sdk.activity;

final class FullPageHideDialogTask implements Runnable
{
    final FullPageActivity activity;

    FullPageHideDialogTask(final FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.dialog != null)
        {
            activity.dialog.hide();
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
