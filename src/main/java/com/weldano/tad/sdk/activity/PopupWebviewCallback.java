/*
 * Forwards web view exposure events to the popup activity. Exposure start and end go to its
 * exposure methods, and a close request finishes the activity.
 */
package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.view.webview.BannerExposureCallback;

final class PopupWebviewCallback implements BannerExposureCallback {
    final PopupWebviewActivity activity;

    PopupWebviewCallback(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onExposureStart()
    {
        activity.startExposure();
    }

    @Override
    public final void onExposureEnd()
    {
        activity.endExposure();
    }

    @Override
    public final void onClose()
    {
        activity.finish();
    }
}
