package app.cache.events;

import app.cache.api.BitmapCache;

/**
 * Factory to create new ListeningBitmapCache instances
 */
public class CacheFactory {
    /**
     *   Creates new bitmap cache.
     * @param size - bitmap cache size, bytes
     * @return New BitmapCache instance
     */
    public static BitmapCache bitmapCache(int size) {
        // The size is a byte budget, and the result has no listener.
        BitmapCache innerCache = new BitmapLruCache(size, Integer.MAX_VALUE);
        return new ListeningBitmapCache(innerCache);
    }

    /**
     * Wraps an existing cache with no listener attached.
     */
    public static BitmapCache listening(BitmapCache innerCache) {
        return new ListeningBitmapCache(innerCache);
    }
}
