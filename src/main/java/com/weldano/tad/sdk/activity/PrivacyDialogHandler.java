/*
 * Handles messages for the privacy activity. ShowPrivacyDialog prepares and shows the privacy ad,
 * and every other message type finishes the activity.
 */
package com.weldano.tad.sdk.activity;

import android.os.Handler;
import android.os.Message;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MessageType;

final class PrivacyDialogHandler extends Handler {
    final PrivacyDialogActivity activity;

    PrivacyDialogHandler(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    /**
     * dialogState becomes DialogShowed only when showPrivacyAd reports success; otherwise the
     * state is left unchanged.
     */
    private void showPrivacyDialogIfNeeded()
    {
        activity.prepareDialog();
        if(activity.policyPopup.showPrivacyAd(activity.hostActivity))
            activity.dialogState = DialogState.DialogShowed;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // message.what carries a MessageType ordinal, as posted by the listeners in this package.
        MessageType messagetype = MessageType.fromOrdinal(message.what);
        Logger.info((new StringBuilder("$Handler:")).append(messagetype).toString());
        switch(messagetype)
        {
        case ShowPrivacyDialog:
            showPrivacyDialogIfNeeded();
            break;

        default:
            activity.finish();
            break;
        }
    }
}
