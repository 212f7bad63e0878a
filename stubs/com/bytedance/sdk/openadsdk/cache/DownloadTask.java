/* Stand-in for the ad SDK's video-cache download task base: shared state, progress and retry bookkeeping; it opens no connections. */
package com.bytedance.sdk.openadsdk.cache;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DownloadTask implements Runnable {

    private static final int MAX_ATTEMPTS = 3;

    protected final Cache cache;
    protected final Cache fileCache;
    protected final Database db;
    protected String rawKey;
    protected String key;
    protected List<Policy.Interceptor> interceptors;
    protected UrlList urls;
    protected Policy policy;
    protected final AtomicInteger downloadedBytes = new AtomicInteger();
    protected final AtomicLong elapsedStats = new AtomicLong();
    private final AtomicInteger attempt = new AtomicInteger();
    private volatile boolean canceled;

    protected DownloadTask(Cache cache, Database db) {
        this.cache = cache;
        this.fileCache = cache;
        this.db = db;
    }

    public void cancel() {
        canceled = true;
    }

    protected int currentAttempt() {
        return attempt.get();
    }

    protected void throwIfInterrupted() {
        if (canceled || Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException("download canceled: " + rawKey);
        }
    }

    /** There is no transport here, so every url fails with an IOException. */
    protected Response openResponse(UrlList.Url url, int start, int length, String method) throws IOException {
        throw new IOException("no transport for " + method + " " + url);
    }

    /** Nothing here reads the progress, so it is not kept. */
    protected void reportProgress(int total, int position) {
    }

    protected void onSuccess() {
        attempt.set(0);
    }

    protected void onFailure() {
    }

    protected boolean shouldRetry() {
        return attempt.incrementAndGet() < MAX_ATTEMPTS;
    }

    protected int reportSource() {
        return 0;
    }

    protected void reportError(int source, String rawKey, Throwable error) {
        Log.w("DownloadTask", "source " + source + ", rawKey " + rawKey, error);
    }

    /** The answer to one request: status, headers, length and body. */
    public static class Response {

        private final int code;
        private final Map<String, String> headers;
        private final int contentLength;
        private final InputStream stream;

        public Response(int code, Map<String, String> headers, int contentLength, InputStream stream) {
            this.code = code;
            this.headers = headers;
            this.contentLength = contentLength;
            this.stream = stream;
        }

        public int getCode() {
            return code;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public int getContentLength() {
            return contentLength;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
