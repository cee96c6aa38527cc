package com.weldano.tad.sdk;

/**
 * 광고 위치: 화면 위쪽 배너, 아래쪽 배너, 전면. name() 이 요청의 AdPos 로 전송된다.
 */
public enum AdPosition {
	UP, DOWN, FULL
}
