package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.AdInfoManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 개인정보 약관 dialog 화면. AdPopupActivity 가 PopupType.PrivacyPolicyDialog 로 만든다.
 * PrivacyActionThread 가 앱 정보를 준비하고 약관 정책을 받아 오면 (request.sendTermsState) 정책 dialog 를 띄우고,
 * 사용자의 답을 약관 상태로 삼아 앱 상태를 다시 받은 뒤 (request.sendAppStatus) 닫는다.
 */
public class PrivacyDialogActivity implements PopupDelegate {
	final Activity context;
	final Activity hostActivity;
	final Handler handler = new PrivacyDialogHandler(this);
	private final BlockingQueue<AdAction> queue = new LinkedBlockingQueue<AdAction>();
	final PrivacyRequest request = new PrivacyRequest();
	final PrivacyTerms termsState = new PrivacyTerms();
	Dialog dialog;
	final OnCancelListener cancelListener = new PrivacyDialogCancelListener(this);
	final PrivacyPolicyPopup policyPopup =
			new PrivacyPolicyPopup(termsState, new PrivacyDialogExposureListener(this), new PrivacyDialogCloseListener(this), cancelListener);
	DialogState dialogState;

	public PrivacyDialogActivity(final Activity activity) {
		context = activity;
		hostActivity = activity;
	}

	static void sendAction(final PrivacyDialogActivity activity, final AdAction action) {
		activity.queue.add(action);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		new PrivacyActionThread(this, "Privacy", queue).start();
		hostActivity.runOnUiThread(new PrivacyDialogShowDialogTask(this));
		sendAction(this, AdAction.InitializeSdkContextProperties);
	}

	/** 정책 dialog 를 띄우기 전에 진행 dialog 를 치운다. */
	void prepareDialog() {
		new PrivacyDialogDismissTask(this).run();
	}

	/** 사용자의 답을 지금 시각과 받은 정책 version 으로 약관 상태에 적는다. */
	void onPrivacyClosed() {
		AdInfoManager.getAdInfo().setTerms(termsState.answer, System.currentTimeMillis(), termsState.policy.getVersion());
	}

	void finish() {
		sendAction(this, AdAction.Exit);
		new PrivacyDialogDismissTask(this).run();
		hostActivity.finish();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
	}

	@Override
	public void onDestroy() {
		sendAction(this, AdAction.Exit);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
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
