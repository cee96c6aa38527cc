/*
 * Holds one license line's key and value; outside code builds it through the package-visible
 * constructor, whose byte argument is ignored.
 */
package com.velrivik.license;

public final class LicenseEntry {

	private String key;
	private String value;

	private LicenseEntry(String theKey, String theValue) {
		key = theKey;
		value = theValue;
	}

	LicenseEntry(String theKey, String theValue, byte unused) {
		this(theKey, theValue);
	}

}
