package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the Subset element to BannerXmlParser.parseBannerText.
 */
final class SubsetHandler implements AttributesHandler {
	final BannerXmlParser owner;

	SubsetHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseBannerText(attributes);
	}
}
