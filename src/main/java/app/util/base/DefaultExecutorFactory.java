/*
 * Default ExecutorFactory that builds single-thread executors from the given thread factory,
 * wrapped in unconfigurable views so callers cannot resize or retune them.
 */
package app.util.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory
{
    /**
     * Creates a new single thread schedule executor.
     */
    @Override
    public final ScheduledExecutorService newScheduledExecutor(int coreThreadCount, ThreadFactory threadFactory, int priority)
    {
        // The pool has one core thread, whatever coreThreadCount is passed.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }

    /**
     * Creates a new single thread executor.
     */
    @Override
    public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int priority)
    {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // With core timeout on, the lone worker exits after 60 idle seconds and a new one starts
        // for the next task.
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
