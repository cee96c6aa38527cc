package com.weldano.tad;

/**
 * AdDialogManager.show 에 지정하는 Dialog 의 종류. ordinal 은 PopupType 의 번호와 같다
 * (PrivacyPolicyDialog = 0).
 */
public enum DialogType {
	PrivacyPolicyDialog
}
