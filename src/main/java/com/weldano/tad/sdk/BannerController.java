package com.weldano.tad.sdk;

/**
 * 배너 광고를 관리하는 controller 의 interface.
 */
public interface BannerController {
	boolean isValidRequest(String requestCode, String resultCode, int resultCodeInt);

	boolean isReady();

	void close();
}
