package com.weldano.tad.sdk.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 광고 페이지에 JS 객체 "TadBridge" 를 여는 WebView. 페이지는
 * TadBridge.command("TurnOnAccelerometerSensor", null), TadBridge.command("SetDelayGpsSensor", "1000"),
 * TadBridge.command("OpenFullBrowser", url) 처럼 JsCommand 이름과 값을 보내고, 명령은
 * JsCommandHandler 를 거쳐 메인 스레드에서 bridgeListener 로 전달된다.
 */
public class AdJavaScriptBridgeWebView extends WebView {

	SensorCallback bridgeListener;
	private final JsCommandHandler handler = new JsCommandHandler(this);

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public AdJavaScriptBridgeWebView(final Context context, final SensorCallback bridgeListener) {
		super(context);
		this.bridgeListener = bridgeListener;
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new AdChromeClient());
		addJavascriptInterface(this, "TadBridge");
	}

	/** JS 명령: value 는 OpenFullBrowser 에서는 URL, Set* 명령에서는 정수 값 */
	@JavascriptInterface
	public void command(final String name, final String value) {
		final JsCommand command = JsCommand.valueOf(name);
		final Message msg = handler.obtainMessage(command.ordinal());
		if (command == JsCommand.OpenFullBrowser) {
			msg.obj = value;
		} else if (value != null) {
			msg.arg1 = Integer.parseInt(value);
		}
		msg.sendToTarget();
	}
}
