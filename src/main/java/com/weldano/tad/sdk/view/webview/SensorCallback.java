package com.weldano.tad.sdk.view.webview;

/**
 * JS bridge 명령(ajs*)과 센서 측정값을 받는 쪽 (SensorBridge).
 */
public interface SensorCallback {
	void ajsEnableNotifyAccelerometer();
	void ajsEnableNotifyGpsLocation();
	void ajsEnableNotifyMagnetic();
	void ajsEnableNotifyOrientation();
	void ajsOpenFullBrowser(String url);
	void ajsSelfPopupClose();
	void ajsSetAccelerometerSensorDelay(int delay);
	void ajsSetAccelerometerSensorType(int value);
	void ajsSetGpsLocationSensorDelay(int delay);
	void ajsSetGpsLocationSensorType(int value);
	void ajsSetMagneticSensorDelay(int delay);
	void ajsSetMagneticSensorType(int value);
	void ajsSetOrientationSensorDelay(int delay);
	void ajsSetOrientationSensorType(int value);

	/** 흔들림 감지 (가속도 센서 type 0) */
	void onShake();
	void onAccelerometerData(float x, float y, float z);
	/** 기울어진 방향이 바뀜 (방향 센서 type 0) */
	void onGravitySingleWay(int way);
	void onSensorStateChanged(int code, boolean enabled);
	void onGpsLocation(String location);
	void onMagneticData(float x, float y, float z);
	void onOrientationData(float x, float y, float z);
}
