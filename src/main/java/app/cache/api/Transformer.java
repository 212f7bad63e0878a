package app.cache.api;

import app.cache.image.loader.api.options.Converter;
import app.cache.image.loader.api.options.RequestOptions;

/**
 * Produces a Converter configured by the given request options.
 */
public interface Transformer<T> {
    Converter<T> withOptions(RequestOptions options);
}
