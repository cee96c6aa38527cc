/*
 * When the privacy dialog is cancelled, posts Close to the activity's handler, which finishes the
 * activity for any message other than ShowPrivacyDialog.
 */
package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

import com.weldano.tad.sdk.MessageType;

final class PrivacyDialogCancelListener implements DialogInterface.OnCancelListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogCancelListener(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    }
}
