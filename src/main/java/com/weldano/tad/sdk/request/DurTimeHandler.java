package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the DurTime element to BannerXmlParser.parseDurationTime.
 */
final class DurTimeHandler implements AttributesHandler {
	final BannerXmlParser owner;

	DurTimeHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseDurationTime(attributes);
	}
}
