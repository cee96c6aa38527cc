package com.weldano.tad;

import android.app.Activity;

/**
 * <pre>
 * 수신 프로모션 및 브랜드 Dialog 관리 Library 입니다.
 * 브랜드 Dialog와 수신 프로모션 Dialog에 대한 사용방법은 동일 합니다.
 * 단지 사용하고자 하는 Dialog의 Enum Type만 지정해 주시면 됩니다.
 * </pre>
 *
 */
public class AdDialogManager {

	public static final int Tad_REQUEST_CODE = 84017921;

	/**
	 * <pre>
	 * 지정한 Type 의 Dialog 를 보여주는 함수입니다.
	 * </pre>
	 * @param activity Dialog 를 띄울 Activity
	 * @param dialogType 보여줄 Dialog 의 Type
	 */
	public void show(Activity activity, DialogType dialogType) {
		if(activity == null || dialogType == null) {
			throw new RuntimeException("not allowed Activity is null");
		}

		// A new controller per call. The dialog type travels as its ordinal, so reordering
		// DialogType changes the id the renderer receives.
		new AdController(activity).showDialog(dialogType.ordinal());
	}
}
