/*
 * Cache contract with String keys and byte array values, adding no methods of its own.
 */
package app.cache.api;

import app.cache.events.Cache;

public interface ByteArrayCache extends Cache<String, byte[]> {
}
