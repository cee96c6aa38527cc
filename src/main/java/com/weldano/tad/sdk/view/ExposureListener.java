package com.weldano.tad.sdk.view;

/**
 * 광고 화면이 스스로 닫히기를 요청할 때 불리는 리스너.
 */
public interface ExposureListener {
	void onClose();
}
