/*
 * Holds one loaded value of type T. apply stores the value and returns the same instance. It reads
 * the request's getters without keeping their results, so a null request throws
 * NullPointerException. applyWithMeta just delegates to apply.
 */
package app.cache.api;

import app.cache.events.ImageRequest;

import java.util.Map;

public class LoadResult<T> {

    private T d;

    public LoadResult apply(ImageRequest request, T t) {

        this.d = t;
        request.getTag();
        request.getUrl();
        request.getWidth();
        request.getHeight();
        request.getCacheEnabled();
        request.getLifecycle();
        return this;
    }


    public LoadResult applyWithMeta(ImageRequest request, T t, Map<String, String> meta, boolean body) {
        apply(request, t);
        return this;
    }
    public T getData() {
        return d;
    }
}
