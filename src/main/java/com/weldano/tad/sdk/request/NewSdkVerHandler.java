package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes the NewSDKVer element to BannerXmlParser.parseNewSdkVersion.
 */
final class NewSdkVerHandler implements AttributesHandler {
	final BannerXmlParser owner;

	NewSdkVerHandler(BannerXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Attributes attributes) {
		owner.parseNewSdkVersion(attributes);
	}
}
