/* Stand-in for the ad SDK's event dispatcher: no log server is configured, so queued events are dropped and what it is built with is not kept. */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkChecker;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkPolicy;
import com.bytedance.sdk.openadsdk.stats.recorder.StatsRecorder;

public class TaskExecutor<T> {

    protected TaskExecutor() {
    }

    public TaskExecutor(EventTable table, AdLoader<T> loader, NetworkPolicy policy, NetworkChecker checker) {
    }

    public TaskExecutor(EventTable table, AdLoader<T> loader, NetworkPolicy policy, NetworkChecker checker,
                        TaskRequest request) {
    }

    public static TaskExecutor<AdRequest> emptyAdExecutor() {
        return new TaskExecutor<>();
    }

    public static TaskExecutor<StatsRecorder.StatsEvent> emptyStatsExecutor() {
        return new TaskExecutor<>();
    }

    /** Nothing is dispatched, so starting does nothing. */
    public void start() {
    }

    /** A table that stores the events of one dispatcher. */
    public interface EventTable {
    }
}
