package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.weldano.tad.sdk.view.webview.AdJavaScriptBridgeWebView;
import com.weldano.tad.sdk.view.webview.SensorBridge;

/**
 * 웹 팝업 광고 화면. AdPopupView 가 PopupType.WebPopup 으로 만든다. intent extra 는
 * sdk.action.PopupAction 이 넣는다: url (페이지), rowSpan / colSpan (가로 / 세로 화면에서의 높이 dp, 0 은 화면 전체),
 * delay (페이지를 읽기 전 기다리는 ms), screenOrientation (0 이 아니면 고정할 ActivityInfo 화면 방향).
 * 페이지는 AdJavaScriptBridgeWebView 의 JS bridge 로 센서와 창 닫기를 쓰고, 센서 값은 javascript: 호출로 돌려받는다.
 */
public class PopupWebviewActivity implements PopupDelegate {
	final Activity hostActivity;
	WebView webView;
	Dialog loadingDialog;
	final OnCancelListener cancelListener = new PopupWebviewCancelListener(this);
	private SensorBridge sensorBridge;
	private int rowSpan;
	private int colSpan;

	public PopupWebviewActivity(final Activity hostActivity) {
		this.hostActivity = hostActivity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		final Bundle extras = hostActivity.getIntent().getExtras();
		final String url = extras.getString("url");
		rowSpan = extras.getInt("rowSpan");
		colSpan = extras.getInt("colSpan");
		final int orientation = extras.getInt("screenOrientation");
		if (orientation != 0) {
			hostActivity.setRequestedOrientation(orientation);
		}
		hostActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		sensorBridge = new SensorBridge(hostActivity);
		sensorBridge.setListener(new PopupWebviewSensorListener(this));
		sensorBridge.setExposureListener(new PopupWebviewCallback(this));
		webView = new AdJavaScriptBridgeWebView(hostActivity, sensorBridge);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(final WebView view, final String pageUrl, final Bitmap favicon) {
				startExposure();
			}

			@Override
			public void onPageFinished(final WebView view, final String pageUrl) {
				endExposure();
			}
		});
		hostActivity.setContentView(webView, layoutParams(hostActivity.getResources().getConfiguration()));
		webView.postDelayed(() -> webView.loadUrl(url), extras.getInt("delay"));
	}

	/** 화면 방향에 맞는 높이 (가로 rowSpan, 세로 colSpan) 로 가운데에 놓는다. */
	private FrameLayout.LayoutParams layoutParams(final Configuration config) {
		final int span = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? rowSpan : colSpan;
		final int height = span <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT
				: (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, span, hostActivity.getResources().getDisplayMetrics());
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
	}

	/** 페이지를 읽는 동안 진행 dialog 를 보인다. */
	void startExposure() {
		hostActivity.runOnUiThread(new PopupWebviewShowDialogTask(this));
	}

	void endExposure() {
		hostActivity.runOnUiThread(new PopupWebviewDismissTask(this));
	}

	/** 센서를 끄고 사라지는 animation 뒤에 (PopupWebviewAnimationListener) 닫는다. */
	void finish() {
		sensorBridge.pauseSensors();
		endExposure();
		final Animation out = new AlphaAnimation(1f, 0f);
		out.setDuration(300);
		out.setAnimationListener(new PopupWebviewAnimationListener(this));
		webView.startAnimation(out);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		webView.setLayoutParams(layoutParams(newConfig));
	}

	@Override
	public void onDestroy() {
		sensorBridge.pauseSensors();
		webView.destroy();
	}

	/** Back 키는 페이지 안에서 뒤로 가고, 처음 페이지에서는 팝업을 닫는다. */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
		return true;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		sensorBridge.pauseSensors();
	}

	@Override
	public void onResume() {
		sensorBridge.resumeSensors();
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return false;
	}

	@Override
	public void onUserInteraction() {
	}
}
