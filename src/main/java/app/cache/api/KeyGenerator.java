/*
 * Turns an ImageRequest into String cache keys, one per request and one per URL.
 */
package app.cache.api;

import app.cache.events.ImageRequest;

public interface KeyGenerator {
    String keyForRequest(ImageRequest request);
    String keyForUrl(ImageRequest request);
}
