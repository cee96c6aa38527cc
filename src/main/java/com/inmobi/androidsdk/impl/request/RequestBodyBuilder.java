package com.inmobi.androidsdk.impl.request;

import com.inmobi.androidsdk.impl.AdRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the form-encoded POST body of a request to the ad server.
 */
final class RequestBodyBuilder {

	static String buildPostBody(AdRequestParams params, RequestType requestType) throws UnsupportedEncodingException {
		return "site-id=" + URLEncoder.encode(params.getSiteId(), "UTF-8")
				+ "&ad-size=" + params.getAdSize()
				+ "&request-type=" + requestType.name();
	}
}
