/*
 * Cancel listener for the loading dialog; cancelling that dialog, for example with the back key,
 * ends the full-page activity through its finish method.
 */
package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

final class FullPageCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final FullPageActivity activity;

    FullPageCancelListener(FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
