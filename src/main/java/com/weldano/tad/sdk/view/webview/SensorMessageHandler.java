package com.weldano.tad.sdk.view.webview;

import android.os.Handler;
import android.os.Message;

/**
 * SensorBridge 가 보낸 센서 메시지를 메인 스레드에서 SensorListener 로 넘기는 핸들러.
 * what: 99 센서 상태, 10 가속도, 11 흔들림, 20 방향, 21 기울기 방향, 30 자기장, 40 GPS.
 */
final class SensorMessageHandler extends Handler {

	/** 측정값을 소수점 아래 digits 자리로 반올림해 msg.obj 로 싣는다. */
	static final class Formatter {
		private final float scale;

		Formatter(final int digits) {
			scale = (float) Math.pow(10, digits);
		}

		float[] format(final float x, final float y, final float z) {
			return new float[] { Math.round(x * scale) / scale, Math.round(y * scale) / scale, Math.round(z * scale) / scale };
		}
	}

	/** 0 가속도(m/s²), 1 방향(도), 2 자기장(μT) */
	private static final Formatter[] formatters = { new Formatter(2), new Formatter(1), new Formatter(1) };

	final SensorBridge owner;

	SensorMessageHandler(final SensorBridge owner) {
		this.owner = owner;
	}

	Formatter getFormatter(final int kind) {
		return formatters[kind];
	}

	@Override
	public void handleMessage(final Message msg) {
		final SensorListener listener = owner.listener;
		final float[] v = msg.obj instanceof float[] ? (float[]) msg.obj : null;
		switch (msg.what) {
		case 99: listener.onNotifyEnable(msg.arg1, msg.arg2 == 1); break;
		case 10: listener.onAccelerometer(v[0], v[1], v[2]); break;
		case 11: listener.onShake(); break;
		case 20: listener.onOrientation(v[0], v[1], v[2]); break;
		case 21: listener.onGravitySingleWay(msg.arg1); break;
		case 30: listener.onMagnetic(v[0], v[1], v[2]); break;
		case 40: listener.onGps((String) msg.obj); break;
		}
	}
}
