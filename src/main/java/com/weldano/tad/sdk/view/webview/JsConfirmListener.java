/*
 * Dialog click listener that confirms the held JavaScript dialog result, whichever button was
 * pressed.
 */
package com.weldano.tad.sdk.view.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	final AdChromeClient owner;

	JsConfirmListener(final AdChromeClient owner, final JsResult result) {
		this.owner = owner;
        this.result = result;
    }

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        result.confirm();
    }
}
