package com.lorrero.gallerylock.util;

/**
 * Holds the one cache shared by BitmapDecodeTask and LruMemoryCache.getInstance().
 */
final class CacheHolder {

	/**
	 * Shared cache with room for 2000 entries.
	 */
	static final LruMemoryCache instance = new LruMemoryCache(2000);

	private CacheHolder() { }
}
