/* Stand-in for the ad SDK's cache task pool: a fixed pool with a bounded queue. */
package com.bytedance.sdk.openadsdk.cache2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPool extends ThreadPoolExecutor {

    public TaskPool(int maxThreads, int queueSize) {
        super(maxThreads, maxThreads, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(Math.max(1, queueSize)),
                new app.thread.NamedThreadFactory(5, "cache"));
        allowCoreThreadTimeOut(true);
    }
}
