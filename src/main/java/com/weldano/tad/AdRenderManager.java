package com.weldano.tad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdBannerManager;
import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdPopupActivity;
import com.weldano.tad.sdk.AdPopupView;

/**
 * SDK 내장 renderer. 배너 모드에서는 AdBannerManager 를 앞에서 다루고,
 * 전면/Dialog 모드에서는 AdPopupView / AdPopupActivity 를 "PopupType" extra 와 함께 띄운다.
 * 라이브 업데이트 apk 의 같은 이름 class 는 AdController 가 reflection 으로 같은 method 를 부른다.
 */
public class AdRenderManager {
	private final Context context;
	private final AdBannerManager bannerManager;

	/** 배너 모드 */
	public AdRenderManager(final RelativeLayout layout, final Message message) {
		context = layout.getContext();
		bannerManager = new AdBannerManager(context, layout, message);
	}

	/** 전면 광고 / Dialog 모드 */
	public AdRenderManager(final Context context) {
		this.context = context;
		bannerManager = null;
	}

	public void close() {
		if (bannerManager != null) bannerManager.close();
	}

	public void setAdListener(final AdListener listener) {
		if (bannerManager != null) bannerManager.setListener(listener);
	}

	/** 다른 ClassLoader 의 AdListener 를 reflection 으로 부르도록 감싸서 등록한다. */
	public void setAdListener(final Class listenerClass, final Object listener, final Class responseClass) {
		setAdListener(new RemoteAdListener(this, listenerClass, listener, responseClass));
	}

	public void onWindowVisibilityChanged(final int visibility) {
		if (bannerManager != null) bannerManager.onVisibilityChanged(visibility);
	}

	public void setVisibility(final int visibility) {
		onWindowVisibilityChanged(visibility);
	}

	/** 배너 엔진은 크기, focus, key, touch 를 쓰지 않는다. */
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
	}

	public void onWindowFocusChanged(final boolean hasFocus) {
	}

	public void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
	}

	public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
		return false;
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		return false;
	}

	public boolean onTouchEvent() {
		return false;
	}

	/** 하우스 배너로 시작하는 배너 광고 */
	public void renderHouseBandBanner() {
		bannerManager.initBanner();
	}

	/** 새 배너 광고를 요청한다. */
	public void requestNew() {
		bannerManager.requestNew();
	}

	/** @param dialogType DialogType 의 ordinal (= PopupType 의 ordinal) */
	public void showDialog(final int dialogType) {
		start(new Intent(context, AdPopupActivity.class), dialogType, AdDialogManager.Tad_REQUEST_CODE);
	}

	/** @param bannerType PopupType 의 ordinal (AdController.showFullBanner 는 FullPageBanner = 2) */
	public void showFull(final int bannerType) {
		start(new Intent(context, AdPopupView.class), bannerType, AdFullScreenBannerManager.Tad_REQUEST_CODE);
	}

	/** Activity 이면 결과 (전면 광고의 FullPageState) 를 받을 수 있도록 Tad_REQUEST_CODE 로 띄운다. */
	private void start(final Intent intent, final int popupType, final int requestCode) {
		intent.putExtra("PopupType", popupType);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
