/*
 * Runs a batch of Callables concurrently on a thread pool sized to the batch and returns their
 * results in the order the tasks were added. Tasks are queued with add until the first execution,
 * after which further adds are ignored. With a positive timeout, unfinished tasks are cancelled,
 * and those implementing FallbackTask contribute their fallback value instead. Cancelled or failed
 * tasks without a fallback are left out, so the result list can be shorter than the task list.
 */
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class ParallelTasks<T> {

    interface FallbackTask<T> extends Callable<T> {
        public T fallbackValue();
    }

    private final List<Callable<T>> tasks = new ArrayList<>();

    /**
     * Set on the first execution so the task list stays fixed from then on.
     */
    private boolean started = false;

    List<T> execute() {
        return executeWithTimeout(-1);
    }

    List<T> executeWithTimeout(long timeout) {
        started = true;
        List<T> results = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(tasks.size());
        List<Future<T>> futures = new ArrayList<>();
        try {
            // invokeAll blocks until every task finishes or the timeout expires, and its futures
            // are in task order, which lets index i map back to tasks.get(i); a timeout of zero or
            // less waits with no limit.
            futures.addAll(timeout > 0 ? executor.invokeAll(tasks, timeout, TimeUnit.MILLISECONDS) : executor.invokeAll(tasks));
        } catch (Exception e) {
        } finally {
            // By this point each task has finished or been cancelled, so stopping the pool frees
            // its threads.
            executor.shutdownNow();
        }
        for (int i = 0; i < futures.size(); ++i) {
            Future<T> future = futures.get(i);
            if (!future.isCancelled()) {
                try {
                    results.add(future.get());
                } catch (Exception e) {
                }
            } else {
                // Tasks cancelled by the timeout supply their fallback value instead
                if (tasks.get(i) instanceof FallbackTask) {
                    results.add(((FallbackTask<T>) tasks.get(i)).fallbackValue());
                }
            }
        }
        return results;
    }

    void add(Callable<T> task) {
        if (started) {
            return;
        }

        tasks.add(task);
    }

}
