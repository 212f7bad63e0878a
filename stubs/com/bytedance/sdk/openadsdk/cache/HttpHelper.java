/* Stand-in for the ad SDK's video-cache response helpers: checks status and length, stores the entry and closes streams. */
package com.bytedance.sdk.openadsdk.cache;

import java.io.Closeable;

import sdk.core.common.util.IoUtils;

public final class HttpHelper {

    private HttpHelper() {
    }

    /** Returns an error message, or null when the response can be written to the cache. */
    public static String validate(DownloadTask.Response response, boolean strict, boolean needLength) {
        int code = response.getCode();
        if (code != 200 && code != 206) {
            return "response code: " + code;
        }
        if (needLength && strict && response.getContentLength() <= 0) {
            return "content-length: " + response.getContentLength();
        }
        return null;
    }

    public static int contentLength(DownloadTask.Response response) {
        return response.getContentLength();
    }

    public static void store(DownloadTask.Response response, Cache cache, String key, int attempt) {
        cache.putEntry(key, attempt, new Entry(response.getContentLength(), String.valueOf(response.getHeaders())));
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
