/*
 * Holds byte arrays in a least-recently-used map whose capacity counts array lengths, so the size
 * argument bounds the total stored bytes and the oldest entries are evicted once it is exceeded.
 */
package app.cache.events;

import app.cache.api.ByteArrayCache;

import android.util.LruCache;

public class ByteArrayLruCache implements ByteArrayCache {

    private LruCache<String, byte[]> cache;

    private int limit;

    public ByteArrayLruCache(int size, int limit) {
        this.limit = limit;
        this.cache = new LruCache<String, byte[]>(size) {
            @Override
            protected int sizeOf(String key, byte[] data) {
                return data.length;
            }
        };
    }

    @Override
    public boolean put(String key, byte[] data) {
        // A null key or null data returns false instead of storing anything.
        if (key == null || data == null) return false;
        cache.put(key, data);
        return true;
    }

    @Override
    public byte[] get(String key) {
        return cache.get(key);
    }
}
