package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the NotifyUrl element to BannerXmlParser.parseBannerLinkUrl.
 */
final class NotifyUrlHandler implements AttributesHandler {
	final BannerXmlParser owner;

	NotifyUrlHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseBannerLinkUrl(attributes);
	}
}
