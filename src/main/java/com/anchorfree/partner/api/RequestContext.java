package com.anchorfree.partner.api;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Describes one request and the body it got back, for error messages. The query string is left
 * out of the URL, since it carries the access token and the credentials being verified.
 */
public class RequestContext {

    private final String method;
    private final String url;
    private final String body;

    private RequestContext(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public static RequestContext create(@NonNull Request request, String body) {
        HttpUrl url = request.url().newBuilder().query(null).build();
        return new RequestContext(request.method(), url.toString(), body);
    }

    @NonNull
    @Override
    public String toString() {
        return "RequestContext{" +
                "method='" + method + '\'' +
                ", url='" + url + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
