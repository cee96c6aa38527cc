package com.weldano.tad.sdk.network;

/**
 * EventQueue 에 event 가 추가되었을 때 알림을 받는 쪽.
 */
public interface AdSource {
	void onEventAdded();
}
