package com.weldano.tad.sdk.view.webview.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldano.tad.sdk.view.webview.SensorCallback;

/**
 * SensorManager 센서 하나를 켜고 끄는 공통 부분. delay 는 SensorManager.SENSOR_DELAY_* 값,
 * type 은 측정값을 넘기는 방식 (센서마다 다름).
 */
abstract class HardwareSensor implements SensorEventListener {
	final SensorManager sensorManager;
	final SensorCallback callback;
	private final int sensorType;
	private int delay = SensorManager.SENSOR_DELAY_NORMAL;
	int type;
	private boolean running;

	HardwareSensor(final SensorManager sensorManager, final SensorCallback callback, final int sensorType, final int type) {
		this.sensorManager = sensorManager;
		this.callback = callback;
		this.sensorType = sensorType;
		this.type = type;
	}

	public boolean isRunning() {
		return running;
	}

	/** 기기에 센서가 없으면 켜지지 않는다 (isRunning() false). */
	public void start() {
		final Sensor sensor = sensorManager.getDefaultSensor(sensorType);
		running = sensor != null && sensorManager.registerListener(this, sensor, delay);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		running = false;
	}

	/** 켜져 있으면 새 주기로 다시 등록한다. */
	public void setDelay(final int delay) {
		this.delay = delay;
		if (running) {
			stop();
			start();
		}
	}

	public void setType(final int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
	}
}
