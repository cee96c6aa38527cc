package com.weldano.tad.sdk;

/**
 * 광고 서버 주소.
 */
public final class ServerUrls {
	/** 광고 서버 host */
	public static final String HOST = "http://tad.example";
	/** 광고 요청 (POST) */
	public static final String AD_URL = HOST + "/ad";
	/** 앱 상태 정보 요청 path (host 뒤에 붙고, 뒤에 '?' 로 시작하는 query 가 온다) */
	public static final String INAPP_INFO_PATH = "/inapp/info";
	/** 개인정보 정책 요청 path */
	public static final String PRIVATE_INFO_PATH = "/inapp/policy";
}
