/* Stand-in for the ad SDK's cache task pool: a fixed pool with a bounded queue, and the size-bounded trim of cache dirs. */
package com.bytedance.sdk.openadsdk.cache2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPool extends ThreadPoolExecutor {

    private final TotalSizeDiskCache diskCache = new TotalSizeDiskCache();

    public TaskPool(int maxThreads, int queueSize) {
        super(maxThreads, maxThreads, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(Math.max(1, queueSize)),
                new app.thread.NamedThreadFactory(5, "cache"));
        allowCoreThreadTimeOut(true);
    }

    /** Marks the file as just used and trims its directory in the background. */
    public void trimCache(File file) throws IOException {
        diskCache.onFileReady(file);
    }
}
