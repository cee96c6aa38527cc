package com.weldano.tad.sdk.request;

/**
 * At the Cookie start tag, turns on reading the text into the cookie.
 */
final class CookieStartHandler implements ElementHandler {
	final XmlResponseParser owner;

	CookieStartHandler(XmlResponseParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.enableText();
	}
}
