/*
 * Declares a string-keyed store whose entries carry content, an update time and a cache strategy.
 */
package com.fenverix;

public interface KeyValueStore {
    boolean containsKey(String key);
    void put(String key, String content, long updateTime, CacheStrategy diskCacheStrategy);
    CachedValue load(String key);
    boolean isEmpty();
}
