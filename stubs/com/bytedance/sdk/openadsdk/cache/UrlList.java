/* Stand-in for the ad SDK's video-cache url list: iterates the candidate urls of one download and records their failures. */
package com.bytedance.sdk.openadsdk.cache;

import java.util.ArrayList;
import java.util.List;

public class UrlList {

    private final List<Url> urls = new ArrayList<>();
    private int index;

    public UrlList(List<String> urls) {
        for (String url : urls) {
            this.urls.add(new Url(url));
        }
    }

    public synchronized boolean hasNext() {
        return index < urls.size();
    }

    public synchronized Url next() {
        return urls.get(index++);
    }

    public static class Url {

        public final String url;
        private boolean failed;
        private boolean timeout;

        Url(String url) {
            this.url = url;
        }

        public void markFailed() {
            failed = true;
        }

        public void markTimeout() {
            timeout = true;
        }

        public boolean isFailed() {
            return failed;
        }

        public boolean isTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
