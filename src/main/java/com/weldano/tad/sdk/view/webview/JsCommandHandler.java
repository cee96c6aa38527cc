/*
 * Receives messages whose what is a JsCommand ordinal and forwards each to the web view's
 * bridgeListener. It passes arg1 for the sensor delay and type settings, and obj as the URL for
 * opening a browser. A lazily built static table maps each command ordinal to a case number, so
 * the dispatch switch does not depend on enum order. Commands absent from the table map to zero,
 * which matches no case, so they are ignored. Nothing is dispatched while bridgeListener is null.
 */
package com.weldano.tad.sdk.view.webview;

import android.os.Handler;
import android.os.Message;

/**
 * JS 명령 처리 핸들러 클래스 
 */
final class JsCommandHandler extends Handler {
	/**
	 * Indexed by JsCommand ordinal; null until the first message is handled.
	 */
	private static int[] commandIndexMap = null;

	final AdJavaScriptBridgeWebView webView;

	JsCommandHandler(final AdJavaScriptBridgeWebView webView) {
		super();
		this.webView = webView;
	}

	private static int[] buildCommandIndexMap() {
		// The table is built once and cached; every constant not listed keeps the default 0, which
		// no case in handleMessage matches.
		int[] result = commandIndexMap;
		if (result == null) {
			result = new int[JsCommand.values().length];

			for (JsCommand e : JsCommand.values()) {
				switch (e) {
				case SetDelayAccelerometerSensor:
					result[e.ordinal()] = 1;
					break;
				case SetDelayOrientationSensor:
					result[e.ordinal()] = 2;
					break;					
				case SetDelayMagneticSensor:
					result[e.ordinal()] = 3;
					break;					
				case SetDelayGpsSensor:
					result[e.ordinal()] = 4;
					break;					
				case SetTypeAccelerometerSensor:
					result[e.ordinal()] = 5;
					break;					
				case SetTypeOrientationSensor:
					result[e.ordinal()] = 6;
					break;					
				case SetTypeMagneticSensor:
					result[e.ordinal()] = 7;
					break;					
				case SetTypeGpsSensor:
					result[e.ordinal()] = 8;
					break;			
				case TurnOnAccelerometerSensor:
					result[e.ordinal()] = 9;
					break;					
				case TurnOnOrientationSensor:
					result[e.ordinal()] = 10;
					break;					
				case TurnOnMagneticSensor:
					result[e.ordinal()] = 11;
					break;					
				case TurnOnGpsSensor:
					result[e.ordinal()] = 12;
					break;					
				case CloseMe:
					result[e.ordinal()] = 13;
					break;					
				case OpenFullBrowser:
					result[e.ordinal()] = 14;
					break;
				default:
					break;
				}
			}

			commandIndexMap = result;
		}

		return result;
	}

	@Override
	public final void handleMessage(final Message msg) {

		if (webView.bridgeListener != null) {

			// msg.what must be a valid JsCommand ordinal, or the array lookup throws.
			JsCommand current = JsCommand.values()[msg.what];

			switch (buildCommandIndexMap()[current.ordinal()]) {
			case 1:
				webView.bridgeListener.ajsSetAccelerometerSensorDelay(msg.arg1);
				break;
			case 2:
				webView.bridgeListener.ajsSetOrientationSensorDelay(msg.arg1);
				break;
			case 3:
				webView.bridgeListener.ajsSetMagneticSensorDelay(msg.arg1);
				break;
			case 4:
				webView.bridgeListener.ajsSetGpsLocationSensorDelay(msg.arg1);
				break;
			case 5:
				webView.bridgeListener.ajsSetAccelerometerSensorType(msg.arg1);
				break;					
			case 6:
				webView.bridgeListener.ajsSetOrientationSensorType(msg.arg1);
				break;					
			case 7:
				webView.bridgeListener.ajsSetMagneticSensorType(msg.arg1);
				break;					
			case 8:
				webView.bridgeListener.ajsSetGpsLocationSensorType(msg.arg1);
				break;
			case 9:
				webView.bridgeListener.ajsEnableNotifyAccelerometer();
				break;				
			case 10:
				webView.bridgeListener.ajsEnableNotifyOrientation();
				break;				
			case 11:
				webView.bridgeListener.ajsEnableNotifyMagnetic();
				break;				
			case 12:
				webView.bridgeListener.ajsEnableNotifyGpsLocation();
				break;				
			case 13:
				webView.bridgeListener.ajsSelfPopupClose();
				break;
			case 14:
				// A missing URL is passed on as an empty string rather than null.
				if (msg.obj == null) {
					webView.bridgeListener.ajsOpenFullBrowser("");
				} else {
					webView.bridgeListener.ajsOpenFullBrowser(msg.obj.toString());
				}
				break;
			}
		}
	}
}
