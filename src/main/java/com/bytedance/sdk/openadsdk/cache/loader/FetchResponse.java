/*
 * Holds what ResourceFetcher.request returns: response headers, body text, status code and the
 * requested URL, each set once in the constructor.
 */
package com.bytedance.sdk.openadsdk.cache.loader;

import java.util.Map;

public class FetchResponse {
    public final Map<String, String> headers;
    public final String body;
    public final int statusCode;
    public final String url;

    public FetchResponse(Map<String, String> headers, String body, int statusCode, String url) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
        this.url = url;
    }
}
