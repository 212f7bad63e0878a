/* Stand-in for the ad SDK's download thread pool: a fixed pool with a bounded queue. */
package com.bytedance.sdk.openadsdk.core.download.pool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadPool extends ThreadPoolExecutor {

    public DownloadPool(int maxThreads, int queueSize) {
        super(maxThreads, maxThreads, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(Math.max(1, queueSize)),
                new app.thread.NamedThreadFactory(5, "download"));
        allowCoreThreadTimeOut(true);
    }
}
