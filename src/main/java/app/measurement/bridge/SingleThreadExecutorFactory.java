/*
 * Builds the executors used for measurement calls. Each one has exactly one worker thread;
 * submitted tasks queue up and run one at a time in the order they were submitted.
 */
package app.measurement.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SingleThreadExecutorFactory implements ExecutorFactory {
    private static ExecutorService createSingleThreadExecutor(int _unused, ThreadFactory threadFactory, int maxQueueSize) {
        // Core and maximum size are both 1, so at most one thread exists and tasks never run in
        // parallel.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(1, 1,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets the lone thread exit after 60 idle seconds. A new one is created on the next
        // submit.
        poolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides ThreadPoolExecutor, so callers cannot cast it back to change the pool
        // size or timeout.
        return Executors.unconfigurableExecutorService(poolExecutor);
        
    }

    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int maxQueueSize) {
        return createSingleThreadExecutor(1, threadFactory, maxQueueSize);
    }
}
