package com.lorrero.gallerylock.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * In-memory LRU cache.
 * 
 */
public final class LruMemoryCache {

	/**
	 * default cache capacity
	 */
	private static final int DEFAULT_MAX_SIZE = 2000;
    private static final float LOAD_FACTOR = 0.75f;

	/**
	 * Maximum number of entries; the least recently used entry is evicted beyond it.
	 */
	int maxSize;

    /** Map holding the entries */
    private LinkedHashMap map;
    
    /**
     * initialize.
     * 
     * @param maxSize
     *            cache capacity
     */
    public LruMemoryCache(int maxSize) {
        
        this.maxSize = maxSize;
        
        // Initial table large enough that maxSize entries never force a resize. For 2000:
        // ceil(2000 / 0.75) + 1 = 2668.
        int capacity = (int)Math.ceil(maxSize / LOAD_FACTOR) + 1;
        
        // access-ordered map, so the eldest entry is the least recently used one
        map = new LruEntryMap(this, capacity, LOAD_FACTOR, true);
    }

	/**
	 * Returns the shared cache.
	 */
	public static LruMemoryCache getInstance() {
		// Every caller shares the 2000-entry instance; the constructor makes separate caches.
		return CacheHolder.instance;
	}

	/**
	 * number of cached entries.
	 */
	private synchronized int size() {
		return this.map.size();
	}

    /**
     * Serialized size of the map in bytes, or -1 on failure.
     */
    private synchronized int sizeInBytes() {
        int size = -1;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(10000);
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(new BufferedOutputStream(baos));
            oos.writeObject(this.map);
            oos.flush();
            size = baos.size();
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

	/**
	 * Snapshot of the cache entries.
	 */
	private synchronized Collection entries() {
		return new ArrayList(this.map.entrySet());
	}

    private synchronized void printKeys() {
        Iterator it = this.map.keySet().iterator();
        System.out.println("====================== CACHE Keys ============================");
        while(it.hasNext()) {
            System.out.println("Key : " + it.next());
        }
        System.out.println("==============================================================");
    }
    
    /**
     * selfTest run on local
     */
    @SuppressWarnings({ "unused", "unchecked" })
	static private void selfTest() {
    	// With capacity 3: putting 4 evicts 1; get("2") makes 2 the newest, so putting 5 evicts 3.
    	// Putting 4 again replaces its value and leaves 2, 5, 4.
    	LruMemoryCache map = new LruMemoryCache(3);
    	map.put("1", "one"); map.printKeys();
    	map.put("2", "two"); map.printKeys();
    	map.put("3", "three"); map.printKeys();
    	map.put("4", "four"); map.printKeys();
    	if(map.get("2")==null) throw new Error(); map.printKeys();
    	map.put("5", "five"); map.printKeys();
    	map.put("4", "second four"); map.printKeys();
 
    	// Verify cache content.
    	if(map.size()!=3) throw new Error(); map.printKeys();
    	if(!map.get("4").equals("second four")) throw new Error(); map.printKeys();
    	if(!map.get("5").equals("five")) throw new Error(); map.printKeys();
    	if(!map.get("2").equals("two")) throw new Error(); map.printKeys();

    }

	/**
	 * Returns the cached value for the key.
	 * @param key
	 */
	public synchronized Object get(String key) {
		// A hit also makes the entry the most recently used.
		return this.map.get(key);
	}

	/**
	 * Stores a value in the cache.
	 * @param key
	 * @param data
	 */
	public synchronized void put(String key, Object data) {
		// When the cache is full, this evicts the least recently used entry.
		this.map.put(key, data);
	}

	/**
	 * Removes a third of the entries when the used heap exceeds AppConfig.cacheTrimHeapMb MB.
	 * @param isCleared not used
	 * @param flag not used
	 */
	public synchronized void trimCache(boolean isCleared, boolean flag) {	
		// used heap in MB
		int	usedMemorySize	= (int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/(1024L*1024L));
		
		if(usedMemorySize > AppConfig.cacheTrimHeapMb) {
			// With 9 entries, 3 are removed. Below 3 entries this is 0 and nothing is removed.
			int trimSize = this.map.size() / 3;			
			String[] keys = null;
			int i = 0;
			
			if(trimSize != 0) {			
				AppLog.error(this, "The allocated caches is clearing.." + trimSize);
				
				keys = new String[trimSize];			
				// Iteration runs from least to most recently used, so the first trimSize keys are
				// the eldest.
				for(Iterator it = this.map.keySet().iterator(); it.hasNext();) {
					keys[i] = (String)it.next();						
					if(i+1 == trimSize) {
						break;
					} else {
						i++;
					}
				}
				// Keys are collected first and removed afterwards, because removing while
				// iterating keySet would throw ConcurrentModificationException.
				for(int j=0; j<keys.length; j++) {
					if(keys[j] != null) {
						try {
							this.map.remove(keys[j]);						
						} catch(Exception e) {
							e.printStackTrace();
						}			
					}
				}
				// Asks the VM to reclaim the dropped values promptly.
				System.gc();
			}
		}
	}

	/**
	 * Removes all entries.
	 */
	public synchronized void clear() {
		this.map.clear();
		System.gc();
	}

	/**
	 * Removes the entry for the key.
	 * @param key key of the entry to remove
	 */
	public synchronized void evict(String key) {
		this.map.remove(key);
	}

	/**
	 * Whether an entry exists for the key.
	 * @param key key to check
	 */
	public synchronized boolean contains(String key) {
		// containsKey is not an access, so it leaves the entry's age unchanged.
		return this.map.containsKey(key);
	}
}
