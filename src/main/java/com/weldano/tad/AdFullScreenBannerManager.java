package com.weldano.tad;

import android.app.Activity;

/**
 * <pre>
 * Full Screen Ad 관리 Library 입니다.
 * </pre>
 *
 */
public class AdFullScreenBannerManager {

	public static final int Tad_REQUEST_CODE = 84017921;

	/**
	 * <pre>
	 * 전면 배너 광고를 보여주는 함수입니다.
	 * </pre>
	 * @param activity 광고를 띄울 Activity
	 */
	public void show(Activity activity) {
		if(activity == null) {
			throw new RuntimeException("not allowed Activity is null");
		}

		// A new controller per call, which reads its config on its own thread. The banner type is
		// fixed at 2.
		new AdController(activity).showFullBanner();
	}
}
