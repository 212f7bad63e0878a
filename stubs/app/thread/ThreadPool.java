/* Stand-in for the ad SDK's shared thread pool: one real executor over NamedThreadFactory. */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {

    private static volatile ExecutorService executor;
    private static volatile ExecutorService directExecutor;

    private ThreadPool() {
    }

    /** A bounded pool whose tasks queue up in order. */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(5, "default"));
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }

    /** Runs the task at once on its own (possibly reused) thread, without queueing behind others. */
    public static void executeDirect(Runnable runnable) {
        if (directExecutor == null) {
            synchronized (ThreadPool.class) {
                if (directExecutor == null) {
                    directExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory(5, "direct"));
                }
            }
        }
        directExecutor.execute(runnable);
    }
}
