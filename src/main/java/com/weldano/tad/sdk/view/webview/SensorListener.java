package com.weldano.tad.sdk.view.webview;

/**
 * 센서 이벤트를 웹 페이지에 전달하는 리스너 (메인 스레드에서 불린다).
 */
public interface SensorListener {
	void onShake();
	void onAccelerometer(float x, float y, float z);
	void onGravitySingleWay(int way);
	void onNotifyEnable(int code, boolean enabled);
	void onGps(String location);
	void onMagnetic(float x, float y, float z);
	void onOrientation(float x, float y, float z);
}
