package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the Cookie element to BannerXmlParser.enterTextState.
 */
final class CookieHandler implements AttributesHandler {
	final BannerXmlParser owner;

	CookieHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.enterTextState(attributes);
	}
}
