package com.weldano.tad.sdk.view.webview;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 광고 페이지의 JS alert / confirm 을 확인 버튼 하나의 다이얼로그로 보여 주는 chrome client.
 */
public class AdChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		return showDialog(view, message, result);
	}

	@Override
	public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
		return showDialog(view, message, result);
	}

	private boolean showDialog(final WebView view, final String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result))
				.setCancelable(false)
				.show();
		return true;
	}
}
