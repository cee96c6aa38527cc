package com.weldano.tad;

/**
 * AdController 가 보여줄 수 있는 설정 화면. ordinal 은 PopupType 의 번호와 같다 (PrivacyPolicy = 0).
 */
public enum ConfigEnum {
	PrivacyPolicy
}
