package com.weldano.tad.sdk.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 팝업 호스트 Activity(AdPopupView, AdPopupActivity, IntroVideoActivity)가 생명주기와 입력을 넘기는 화면 구현.
 * 구현체는 Android 컴포넌트가 아니며 (Activity) 생성자로 만들어진다.
 */
public interface PopupDelegate {
	void onCreate(Bundle savedInstanceState);
	void onConfigurationChanged(Configuration newConfig);
	void onDestroy();
	boolean onKeyDown(int keyCode, KeyEvent event);
	boolean onKeyUp(int keyCode, KeyEvent event);
	void onPause();
	void onResume();
	void onStop();
	boolean onTouchEvent(MotionEvent event);
	void onUserInteraction();
}
