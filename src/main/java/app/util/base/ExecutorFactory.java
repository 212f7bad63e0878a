package app.util.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * ExecutorFactoryHolder.getFactory() returns the implementation in use, a DefaultExecutorFactory
 * when first loaded.
 */
public interface ExecutorFactory
{
    /**
     * Creates a new single thread schedule executor.
     */
    ScheduledExecutorService newScheduledExecutor(int coreThreadCount,
                                                  ThreadFactory threadFactory,
                                                  int priority);

    /**
     * Creates a new single thread executor.
     */
    ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int priority);
}
