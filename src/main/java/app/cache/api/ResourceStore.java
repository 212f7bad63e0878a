/*
 * Adds or removes an ImageRequest under a String resource key.
 */
package app.cache.api;

import app.cache.events.ImageRequest;

public interface ResourceStore {

    void put(String ResourceKey, ImageRequest request);

    void remove(String ResourceKey, ImageRequest request);
}
