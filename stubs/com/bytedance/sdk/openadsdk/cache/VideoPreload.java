/* Stand-in for the ad SDK's video preload request: what to fetch, how much, and where to keep it. */
package com.bytedance.sdk.openadsdk.cache;

import java.io.File;

public final class VideoPreload {
    private VideoPreload() {
    }

    public static final class Params {
        private String url;
        private String fileHash;
        private long size;
        private File cacheDir;
        private int preloadSize;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileHash() {
            return fileHash;
        }

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public File getCacheDir() {
            return cacheDir;
        }

        public void setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public void setPreloadSize(int preloadSize) {
            this.preloadSize = preloadSize;
        }
    }
}
