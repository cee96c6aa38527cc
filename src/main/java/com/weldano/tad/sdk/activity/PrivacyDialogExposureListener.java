/*
 * When the privacy view closes, first tells the activity it closed, then queues
 * InitializeBannerContextProperties through the activity's sendAction, so banner setup starts only
 * after the privacy step.
 */
package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.view.OnCloseListener;

final class PrivacyDialogExposureListener implements OnCloseListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogExposureListener(PrivacyDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClose()
    {
        activity.onPrivacyClosed();
        PrivacyDialogActivity.sendAction(activity, AdAction.InitializeBannerContextProperties);
    }
}
