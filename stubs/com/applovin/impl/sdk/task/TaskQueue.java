/* Stand-in for the SDK's task queues: one single-thread executor per queue, with delays and an init-complete flag. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AdCacheOptions;
import com.applovin.impl.sdk.CoreSdk;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskQueue {

    public enum QueueType {
        MAIN,
        BACKGROUND,
        CACHING,
        MEDIATION_TIMEOUT
    }

    private final Map<QueueType, ScheduledExecutorService> executors = new EnumMap<>(QueueType.class);
    private volatile boolean completed;

    public TaskQueue(CoreSdk sdk) {
    }

    private synchronized ScheduledExecutorService executor(QueueType type) {
        ScheduledExecutorService executor = executors.get(type);
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "SdkTaskQueue-" + type);
                thread.setDaemon(true);
                return thread;
            });
            executors.put(type, executor);
        }
        return executor;
    }

    /** Executor of the background queue, for plain runnables. */
    public java.util.concurrent.Executor getBackgroundExecutor() {
        return executor(QueueType.BACKGROUND);
    }

    public void dispatch(BaseTask task) {
        dispatch(task, QueueType.MAIN);
    }

    public void dispatch(BaseTask task, QueueType type) {
        dispatch(task, type, 0);
    }

    public void dispatch(BaseTask task, QueueType type, long delayMillis) {
        executor(type).schedule(task, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    public void addTask(BaseTask task) {
        dispatch(task, QueueType.MAIN);
    }

    public void submitTask(BaseTask task, QueueType type) {
        dispatch(task, type);
    }

    public void submitTask(BaseTask task, AdCacheOptions.CachePriority priority) {
        dispatch(task, QueueType.CACHING);
    }

    public void schedule(BaseTask task, QueueType type, long delayMillis, boolean onlyIfNotCompleted) {
        if (onlyIfNotCompleted && completed) {
            return;
        }
        dispatch(task, type, delayMillis);
    }

    /** Marks the initialization wait as over. */
    public void complete() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Drops the init-complete flag so a new initialization can wait again. */
    public void reset() {
        completed = false;
    }
}
