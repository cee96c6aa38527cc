package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the Period element to BannerXmlParser.parsePeriod.
 */
final class PeriodHandler implements AttributesHandler {
	final BannerXmlParser owner;

	PeriodHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parsePeriod(attributes);
	}
}
