package com.weldano.tad.sdk;

/**
 * 서버 응답에서 읽은 cookie 문자열을 모으는 class. 나누어 전달된 text 는 이어 붙인다.
 */
public class CookieHolder {
	private StringBuilder cookie;

	public void append(final String text) {
		if (cookie == null) cookie = new StringBuilder();
		cookie.append(text);
	}

	/** @return 모은 cookie, 없으면 null */
	public String getCookie() {
		return cookie == null ? null : cookie.toString();
	}
}
