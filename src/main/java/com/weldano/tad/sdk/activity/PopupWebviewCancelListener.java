package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the page load and ends exposure.
 */
final class PopupWebviewCancelListener implements DialogInterface.OnCancelListener {
    final PopupWebviewActivity activity;

    PopupWebviewCancelListener(PopupWebviewActivity popupwebviewactivity)
    {
        activity = popupwebviewactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.webView.stopLoading();
        activity.endExposure();
    }
}
