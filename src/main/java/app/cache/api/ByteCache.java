package app.cache.api;

import app.cache.image.loader.api.events.Caches.Cache;

/**
 * A cache from String keys to raw byte arrays.
 */
public interface ByteCache extends Cache<String, byte[]> {
}
