/*
 * A LinkedHashMap that is always access-ordered with load factor 0.75, whatever the arguments say.
 * It evicts the least recently used entry whenever a put pushes its size past the owning cache's
 * maxSize.
 */
package com.lorrero.gallerylock.util;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruEntryMap extends LinkedHashMap{
	private static final long serialVersionUID = 1L;
	final LruMemoryCache owner;

	LruEntryMap(LruMemoryCache owner, int capacity, float factor, boolean accessOrder) {
		super(capacity, 0.75F, true);		
		this.owner = owner;		
	}

	protected final boolean removeEldestEntry(Map.Entry entry) {
		return this.size() > owner.maxSize;
	}	
}
