package app.cache.api;

import app.cache.api.model.ImageResult;
import app.cache.api.model.RequestOptions;

/**
 * Produces an ImageResult for the given request options.
 */
public interface Transformer<T> {
    ImageResult<T> withOptions(RequestOptions options);
}
