package com.weldano.tad.sdk.common;

/**
 * SDK 설정 (라이브 업데이트) 의 key. toString() 이 설정 Hashtable 의 key 이다.
 */
public enum SdkConfigKey {
	SdkVersion, SdkApkPath
}
