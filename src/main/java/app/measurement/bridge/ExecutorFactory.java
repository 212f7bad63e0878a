/*
 * Defines how to build an executor service from a thread factory and a maximum queue size.
 */
package app.measurement.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int maxQueueSize);
}
