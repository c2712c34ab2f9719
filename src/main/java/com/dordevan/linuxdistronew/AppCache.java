package com.dordevan.linuxdistronew;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;

public class AppCache<T> {

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile AppCache appCache;

    /**
     * Double-checked locking makes at most one instance. The caller's target type picks T, so a
     * mismatched type fails with ClassCastException at the call site.
     */
    public static <T> T getInstance() {
        if (appCache == null) {
            synchronized (AppCache.class) {
                if (appCache == null) {
                    appCache = new AppCache<>();
                    return (T) appCache;
                }
            }
        }
        return (T) appCache;
    }

    // Get maximum available VM memory, exceeding this amount will throw an
    // OutOfMemory exception. Stored in kilobytes as LruCache takes an
    // int in its constructor.
    private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    // Use 1/6th of the available memory for this memory cache.
    private final int cacheSize = maxMemory / 6;

    private LruCache<String, T> cache;

    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so cacheSize caps the entry
     * count; 256 MB heap gives 262144 / 6 = 43690.
     */
    private AppCache() {
        // instantiate MemoryCache
        if (cache == null) { // Check whether any LruCache implementation
            // exists previously
            cache = new LruCache<>(cacheSize);
        }
    }

    public LruCache<String, T> getCache() {
        return cache;
    }

    // store a value in the cache
    public void put(@NonNull String key, T value) {
        if (cache == null) { // Check whether any LruCache implementation
            // exists previously
            cache = new LruCache<>(cacheSize);
        }

        cache.put(key, value);
    }

    // retrieve a value from the cache
    public <T> T get(@NonNull String key) {
        if (key == null) {
            return null;
        }
        if (cache == null) return null;
        return (T) cache.get(key);
    }

    // remove a value from the cache
    public <T> T remove(String key) {
        return (T) cache.remove(key);
    }
}
