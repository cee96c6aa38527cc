package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the NewSDKUrl element to BannerXmlParser.parseNewSdkUrl.
 */
final class NewSdkUrlHandler implements AttributesHandler {
	final BannerXmlParser owner;

	NewSdkUrlHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseNewSdkUrl(attributes);
	}
}
