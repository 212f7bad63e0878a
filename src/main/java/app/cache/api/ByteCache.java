/*
 * String-keyed byte array cache type that ImageLoaderConfig exposes through getRawCache.
 */
package app.cache.api;

import app.cache.events.Cache;

public interface ByteCache extends Cache<String, byte[]> {
}
