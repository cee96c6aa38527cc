package com.weldano.tad.sdk.view.webview.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.weldano.tad.sdk.view.webview.SensorCallback;

/**
 * 방향 센서 (azimuth, pitch, roll 도 단위). type 0 은 기울어진 방향이 바뀔 때만 알리고
 * (0 수평, 1 왼쪽, 2 오른쪽, 3 앞, 4 뒤), 그 밖의 type 은 측정값을 넘긴다.
 */
public class OrientationSensor extends HardwareSensor {
	/** 이 각도(도)보다 기울면 그 방향으로 본다. */
	private static final float TILT = 30f;
	private int way = -1;

	@SuppressWarnings("deprecation")
	public OrientationSensor(final SensorManager sensorManager, final SensorCallback callback) {
		super(sensorManager, callback, Sensor.TYPE_ORIENTATION, 1);
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		final float pitch = event.values[1], roll = event.values[2];
		if (type != 0) {
			callback.onOrientationData(event.values[0], pitch, roll);
			return;
		}
		final int now = roll > TILT ? 1 : roll < -TILT ? 2 : pitch < -TILT ? 3 : pitch > TILT ? 4 : 0;
		if (now != way) {
			way = now;
			callback.onGravitySingleWay(now);
		}
	}
}
