package com.weldano.tad.sdk.activity;

/**
 * 전면 광고의 결과 상태. 이름이 호출한 Activity 에 돌려주는 결과 Intent 의 action 이 된다.
 */
public enum FullPageState {
	BannerShowed
}
