/*
 * Turns a view's close event into a Close message on the privacy activity's handler, which then
 * finishes the activity.
 */
package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.MessageType;
import com.weldano.tad.sdk.view.OnCloseListener;

final class PrivacyDialogCloseListener implements OnCloseListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogCloseListener(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClose()
    {
        activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    }
}
