/* Stand-in for the ad SDK's request result (Volley-like): the result or the error of one request, plus the listener that receives it. */
package com.bytedance.sdk.component.adnet.core;

import com.bytedance.sdk.component.adnet.err.VAdError;

public class Response<T> {
    public final T result;
    public final VAdError error;
    /** 0 on success; otherwise the error's code (an HTTP status, or a local code such as 600 or 612). */
    public final long errorCode;

    private Response(T result, VAdError error) {
        this.result = result;
        this.error = error;
        this.errorCode = error == null ? 0 : error.errorCode;
    }

    /** A success; no cache is kept, so the cache entry is not stored. */
    public static <T> Response<T> success(T result, CacheEntry cacheEntry) {
        return new Response<T>(result, null);
    }

    /** A failure. */
    public static <T> Response<T> error(VAdError error) {
        return new Response<T>(null, error);
    }

    public interface Listener<T> {
        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> response);
    }
}
