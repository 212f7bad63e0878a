/* Stand-in for the ad SDK's network request base (Volley-like): method, URL, listener, retry policy and priority; a RequestQueue runs it. */
package com.bytedance.sdk.component.adnet.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Request<T> {
    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private boolean shouldCache = true;
    private Object tag;
    private volatile boolean canceled;

    /** method: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE. */
    public Request(int method, String url, Response.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<T> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Passed to HttpURLConnection.setUseCaches, so it only matters when an HTTP response cache is installed. */
    public Request<T> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** A canceled request is not started, not retried and gets no callback. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /** Hands the request to the queue. */
    public Request<T> build(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    /** Sent only for POST and PUT. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/octet-stream";
    }

    /** Reads the body of a 2xx answer on the queue's thread; the default keeps it in memory. */
    protected byte[] readBody(InputStream in, long contentLength) throws IOException {
        return readAll(in, contentLength > 0 && contentLength < Integer.MAX_VALUE ? (int) contentLength : 4096);
    }

    /** Reads the stream to its end into memory; sizeHint is the buffer's starting size. Also reads error bodies for RequestQueue. */
    static byte[] readAll(InputStream in, int sizeHint) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(sizeHint);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Builds the result from a 2xx answer, on the queue's thread. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Delivers a successful result, on the main thread. */
    protected abstract void deliverResponse(Response<T> response);

    /** Delivers a failure, on the main thread. */
    protected void deliverError(Response<T> response) {
        if (listener != null) {
            listener.onErrorResponse(response);
        }
    }

    public enum Priority {
        LOW, NORMAL
    }
}
