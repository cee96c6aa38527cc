/*
 * Closes the popup by finishing its activity whenever onClose is called; it holds no state beyond
 * the activity reference.
 */
package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.view.OnCloseListener;

final class PopupWebviewExposureListener implements OnCloseListener {
    final PopupWebviewActivity activity;

    PopupWebviewExposureListener(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClose()
    {
        activity.finish();
    }
}
