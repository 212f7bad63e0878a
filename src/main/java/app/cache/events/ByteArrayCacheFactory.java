package app.cache.events;

import app.cache.api.ByteArrayCache;

public class ByteArrayCacheFactory {
    /**
     *   Creates a new byte cache.
     * @param size - buffer size, bytes
     * @return New ByteArrayLruCache instance
     */
    public static ByteArrayCache byteArrayCache(int size) {
        // The size is the total number of bytes held across all arrays.
        return new ByteArrayLruCache(size, Integer.MAX_VALUE);
    }
}
