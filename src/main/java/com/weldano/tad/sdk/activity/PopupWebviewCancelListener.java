/*
 * When the loading dialog is cancelled, stops the web view's page load and then ends exposure on
 * the popup activity.
 */
package com.weldano.tad.sdk.activity;

import android.content.DialogInterface;

final class PopupWebviewCancelListener implements DialogInterface.OnCancelListener {
    final PopupWebviewActivity activity;

    PopupWebviewCancelListener(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.webView.stopLoading();
        activity.endExposure();
    }
}
