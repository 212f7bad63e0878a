/*
 * Holds one tracking URL with its store key and the number of attempts left. Only the count can
 * change after construction; SendTask lowers it after each failed request.
 */
package com.bytedance.sdk.openadsdk.track;

class TrackItem {
    private String id;
    private String url;
    private int retryCount;

    TrackItem(String id, String url, int retryCount) {
        this.id = id;
        this.url = url;
        this.retryCount = retryCount;
    }

    public String getId() {
        return id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
