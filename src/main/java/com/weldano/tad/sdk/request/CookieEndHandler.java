package com.weldano.tad.sdk.request;

/**
 * At the Cookie end tag, turns off reading the text.
 */
final class CookieEndHandler implements ElementHandler {
	final XmlResponseParser owner;

	CookieEndHandler(XmlResponseParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.disableText();
	}
}
