package com.weldano.tad.sdk.view;

/**
 * 팝업이나 다이얼로그가 닫힐 때 불리는 리스너.
 */
public interface OnCloseListener {
	void onClose();
}
