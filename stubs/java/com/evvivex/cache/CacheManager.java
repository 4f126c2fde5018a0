/*
 * Stand-in for the maker's framework (com.evvivex.cache), written from its callers in LFS:
 * an in-memory cache whose entries expire after their seconds.
 */
package com.evvivex.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private record Entry(Object value, long expiresAt) {
    }

    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();

    /** The value under key, or null when there is none or it has expired. */
    public static Object get(String key) {
        Entry entry = CACHE.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expiresAt()) {
            CACHE.remove(key, entry);
            return null;
        }
        return entry.value();
    }

    public static void put(String key, Object value, int seconds) {
        CACHE.put(key, new Entry(value, System.currentTimeMillis() + seconds * 1000L));
    }
}
