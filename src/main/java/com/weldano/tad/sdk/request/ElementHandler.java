package com.weldano.tad.sdk.request;

/**
 * Handles a start or end tag of one element in XmlResponseParser.
 */
interface ElementHandler {
	void handle();
}
