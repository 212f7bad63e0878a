/* Stand-in for the ad SDK's scheduled thread pool: one scheduled executor over NamedThreadFactory for delayed tasks. */
package app.thread.pool.core.executor;

import app.thread.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ThreadPool {

    private static volatile ScheduledExecutorService scheduled;

    private ThreadPool() {
    }

    public static ScheduledExecutorService scheduledExecutor() {
        if (scheduled == null) {
            synchronized (ThreadPool.class) {
                if (scheduled == null) {
                    ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1,
                            new NamedThreadFactory(5, "scheduled"));
                    pool.setRemoveOnCancelPolicy(true);
                    scheduled = pool;
                }
            }
        }
        return scheduled;
    }
}
