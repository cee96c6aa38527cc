package com.lorrero.gallerylock.util;

/**
 * LicenseChecker2 treats "SKT" and "GOOGLE" specially; any other value skips the market check.
 */
public final class MarketType {

	/**
	 *	Market this build targets.
	 *	e.g. "GOOGLE"
	 */
	public static String MARKET	= "GOOGLE";

}
