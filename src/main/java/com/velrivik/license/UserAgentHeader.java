/*
 * Fixed User-Agent header added to each license download request; it reports an empty array of
 * parsed header elements.
 */
package com.velrivik.license;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

final class UserAgentHeader implements Header {
	@Override
	public final String getValue() {
		return "VelriVik2";
	}

	@Override
	public final HeaderElement[] getElements() {
		return new HeaderElement[0];
	}

	@Override
	public final String getName() {
		return "User-Agent";
	}
}
