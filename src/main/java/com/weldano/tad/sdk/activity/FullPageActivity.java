package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.AdPosition;
import com.weldano.tad.sdk.BannerAd;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.network.NetworkRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 전면(interstitial) 광고 화면. AdPopupView 가 PopupType.FullPageBanner 로 만든다.
 * 앱 정보 → 전면 광고 요청 → 이미지 로딩을 FullPageActionThread 에서, 화면 처리를 FullPageHandler 에서 한다.
 * 닫을 때 광고를 보였으면 RESULT_OK 와 action = FullPageState 이름을, 보이지 못했으면 RESULT_CANCELED 를 돌려준다.
 */
public class FullPageActivity implements PopupDelegate {
	final Activity context;
	final Handler handler = new FullPageHandler(this);
	private final BlockingQueue<AdAction> queue = new LinkedBlockingQueue<AdAction>();
	/** 전면 광고를 받아 오는 연결. tracking event 가 들어오면 queue 에 EventNotice 를 넣는다. */
	final BannerAd adConnector = new BannerAd(queue, AdPosition.FULL);
	/** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE(0) 또는 _PORTRAIT(1) */
	int displayMode;
	Dialog dialog;
	final OnCancelListener cancelListener = new FullPageCancelListener(this);
	FullPageState state;
	ViewGroup container;
	final View.OnClickListener clickListener = new FullPageClickListener(this);
	private volatile boolean closing;

	public FullPageActivity(final Activity context) {
		this.context = context;
	}

	static void dispatchAction(final FullPageActivity activity, final AdAction action) {
		activity.queue.add(action);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		context.requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new FrameLayout(context);
		context.setContentView(container);
		updateDisplayMode(context.getResources().getConfiguration());
		new FullPageActionThread(this, "FullPage", queue).start();
		context.runOnUiThread(new FullPageShowDialogTask(this));
		new FullPageInitThread(this).start();
	}

	private void updateDisplayMode(final Configuration config) {
		displayMode = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/** 광고를 보였으면 사라지는 animation 뒤에 (FullPageAnimationListener), 아니면 바로 닫는다. */
	public void finish() {
		if (closing) {
			return;
		}
		closing = true;
		if (state == null) {
			Logger.info("*full page closed without an ad");
			cleanup();
			context.setResult(Activity.RESULT_CANCELED);
			context.finish();
			return;
		}
		final Animation out = new AlphaAnimation(1f, 0f);
		out.setDuration(300);
		out.setAnimationListener(new FullPageAnimationListener(this));
		container.startAnimation(out);
	}

	/** 작업 thread 를 끝내고 진행 dialog 와 받은 광고를 정리한다. */
	void cleanup() {
		dispatchAction(this, AdAction.Exit);
		new FullPageHideDialogTask(this).run();
		adConnector.closeBannerSet();
	}

	boolean shouldClose() {
		return closing;
	}

	void onThreadInterrupted() {
		handler.obtainMessage(com.weldano.tad.sdk.MessageType.Close.ordinal()).sendToTarget();
	}

	void onBannerShown() {
		context.runOnUiThread(new FullPageHideDialogTask(this));
	}

	/** 동영상 광고를 띄운 뒤 (true) 또는 띄우지 못했을 때 (false) 이 화면을 닫는다. */
	void closeAndNotiSuccess(final boolean success) {
		if (success) {
			state = FullPageState.BannerShowed;
		}
		finish();
	}

	/** 연결된 네트워크가 있는지 */
	boolean prerequsite() {
		return NetworkRequest.hasConnectedNetwork(context, 0);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		updateDisplayMode(newConfig);
	}

	@Override
	public void onDestroy() {
		cleanup();
	}

	/** Back 키는 광고를 닫는다. */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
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
