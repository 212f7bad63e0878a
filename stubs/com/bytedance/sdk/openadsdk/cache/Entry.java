/* Stand-in for the ad SDK's video-cache stored entry: the full content length and the response headers of one download. */
package com.bytedance.sdk.openadsdk.cache;

public class Entry {

    public final int length;
    public final String headers;

    public Entry(int length, String headers) {
        this.length = length;
        this.headers = headers;
    }
}
