package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the BnrUrl element to BannerXmlParser.parseBannerImageUrl.
 */
final class BnrUrlHandler implements AttributesHandler {
	final BannerXmlParser owner;

	BnrUrlHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseBannerImageUrl(attributes);
	}
}
