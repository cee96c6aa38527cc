package com.weldano.tad.sdk.view.webview.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.weldano.tad.sdk.view.webview.SensorCallback;

/**
 * 자기장 센서. 측정값(μT)을 그대로 넘긴다.
 */
public class MagneticSensor extends HardwareSensor {

	public MagneticSensor(final SensorManager sensorManager, final SensorCallback callback) {
		super(sensorManager, callback, Sensor.TYPE_MAGNETIC_FIELD, 0);
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		callback.onMagneticData(event.values[0], event.values[1], event.values[2]);
	}
}
