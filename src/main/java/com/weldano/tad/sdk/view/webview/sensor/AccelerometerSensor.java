package com.weldano.tad.sdk.view.webview.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.weldano.tad.sdk.view.webview.SensorCallback;

/**
 * 가속도 센서. type 0 은 흔들림만 알리고 (onShake), 그 밖의 type 은 측정값을 넘긴다.
 */
public class AccelerometerSensor extends HardwareSensor {
	/** 중력을 뺀 가속도가 이 값(m/s²)을 넘으면 흔들림으로 본다. */
	private static final float SHAKE_THRESHOLD = 8f;

	public AccelerometerSensor(final SensorManager sensorManager, final SensorCallback callback) {
		super(sensorManager, callback, Sensor.TYPE_ACCELEROMETER, 1);
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		final float x = event.values[0], y = event.values[1], z = event.values[2];
		if (type != 0) {
			callback.onAccelerometerData(x, y, z);
		} else if (Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD) {
			callback.onShake();
		}
	}
}
