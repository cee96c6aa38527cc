package com.weldano.tad.sdk.activity;

/**
 * 팝업 종류. 호스트 Activity 에는 intent extra "PopupType" 으로 ordinal() 이 전달된다.
 */
public enum PopupType {
	PrivacyPolicyDialog, WebPopup, FullPageBanner;

	/** extra 로 받은 ordinal 에 해당하는 PopupType */
	public static PopupType fromValue(final int value) {
		return values()[value];
	}
}
