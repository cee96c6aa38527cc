package com.weldano.tad.sdk.activity;

/**
 * 개인정보 약관 다이얼로그의 상태.
 */
enum DialogState {
	DialogShowed
}
