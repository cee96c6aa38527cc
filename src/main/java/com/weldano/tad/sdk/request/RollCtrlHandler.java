package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the RollCtrl element to BannerXmlParser.parseRollCtrl.
 */
final class RollCtrlHandler implements AttributesHandler {
	final BannerXmlParser owner;

	RollCtrlHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseRollCtrl(attributes);
	}
}
