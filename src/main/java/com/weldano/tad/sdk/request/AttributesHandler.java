package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Handles one element of the ad XML in BannerXmlParser; end-tag handlers get null.
 */
interface AttributesHandler {
	void handle(Attributes attributes);
}
