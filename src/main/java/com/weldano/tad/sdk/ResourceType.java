package com.weldano.tad.sdk;

/**
 * 배너 view 가 보여주는 리소스의 출처. House 는 SDK 내장 하우스 배너이다.
 */
public enum ResourceType {
	House
}
