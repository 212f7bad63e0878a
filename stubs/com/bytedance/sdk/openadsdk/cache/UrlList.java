/* Stand-in for the ad SDK's video-cache url list: iterates the candidate urls of one download; failures marked on a url are not kept, as nothing reads them. */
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

        Url(String url) {
            this.url = url;
        }

        public void markFailed() {
        }

        public void markTimeout() {
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
