package com.weldano.tad.sdk.view.webview.sensor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.view.webview.SensorCallback;

/**
 * 위치 센서. 위치가 바뀔 때마다 "위도,경도" 를 넘긴다. type 0 은 GPS, 그 밖의 type 은 네트워크
 * 위치 제공자를 쓰고, delay 는 갱신 간격(ms)이다. ACCESS_FINE_LOCATION 권한이 필요하다.
 */
public class GpsLocationSensor implements LocationListener {
	private final LocationManager locationManager;
	private final SensorCallback callback;
	private int type;
	private int delay = 1000;
	private boolean running;

	/** useNetwork: 처음 위치 제공자를 네트워크로 할지 (type 1) */
	public GpsLocationSensor(final Context context, final SensorCallback callback, final boolean useNetwork) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callback = callback;
		this.type = useNetwork ? 1 : 0;
	}

	public boolean isRunning() {
		return running;
	}

	/** 제공자가 꺼져 있거나 권한이 없으면 켜지지 않는다 (isRunning() false). */
	public void start() {
		final String provider = type == 0 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			if (locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, delay, 0, this, Looper.getMainLooper());
				running = true;
			}
		} catch (SecurityException e) {
			Logger.error("!E0031: location permission is not granted", e);
		}
	}

	public void stop() {
		locationManager.removeUpdates(this);
		running = false;
	}

	/** 켜져 있으면 새 간격으로 다시 등록한다. */
	public void setDelay(final int delay) {
		this.delay = delay;
		if (running) {
			stop();
			start();
		}
	}

	/** 다음 start() 부터 적용된다. */
	public void setType(final int type) {
		this.type = type;
	}

	@Override
	public void onLocationChanged(final Location location) {
		callback.onGpsLocation(location.getLatitude() + "," + location.getLongitude());
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}

	@Override
	public void onProviderEnabled(final String provider) {
	}

	@Override
	public void onProviderDisabled(final String provider) {
	}
}
