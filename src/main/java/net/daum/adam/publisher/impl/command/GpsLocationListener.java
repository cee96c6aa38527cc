package net.daum.adam.publisher.impl.command;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import net.daum.adam.publisher.impl.Logger;

final class GpsLocationListener implements LocationListener {
	
	final AdCommandTask owner;
	
	GpsLocationListener(AdCommandTask owner) {
		this.owner = owner;
	}
	
	/*
	 * 위치정보가 변경될 때 자동으로 실행
	 * 새로운 위치 정보가 발견되면 위치 담는 변수인 Location에 위치 정보 저장
	 */
	@Override
	public final void onLocationChanged(Location location) {
		// Stores the fix on the task before sending, so later reads of owner.location see the same
		// coordinates that were just reported.
		owner.location = location;
		Logger.log("AdCommandTask", "GPS UPDATED");
		owner.locationSender.sendLocation(owner.location.getLatitude(), owner.location.getLongitude());
	}
	
	@Override
	public final void onProviderDisabled(String provider) { // gps 기능 off
		Logger.log("AdCommandTask", "[LocationListener] " + provider + " \uc0ac\uc6a9 \ubd88\uac00");
	}
	/*
	 * provider의 상태가 변경될 때 자동으로 실행
	 * gps 기능 on
	 */
	@Override
	public final void onProviderEnabled(String provider) {
		Logger.log("AdCommandTask", "[LocationListener] " + provider + " \uc0ac\uc6a9 \uac00\ub2a5");
	}
	/*
	 * provider의 status 변경될 때 자동으로 실행
	 */
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
			//현재 서비스 지역이 아닐경우
			case LocationProvider.OUT_OF_SERVICE :
			case LocationProvider.TEMPORARILY_UNAVAILABLE :
				// Both out-of-service and temporarily-unavailable states go to the same
				// unavailable path; AVAILABLE takes no action.
				AdCommandTask.onLocationUnavailable(owner);
				break;
			case LocationProvider.AVAILABLE :
				//DO NOTHING
		}
	}
	
}
