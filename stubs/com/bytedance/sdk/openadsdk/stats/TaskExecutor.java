/* Stand-in for the ad SDK's event dispatcher: no log server is configured, so queued events are dropped. */
package com.bytedance.sdk.openadsdk.stats;

import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkChecker;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkPolicy;
import com.bytedance.sdk.openadsdk.stats.recorder.StatsRecorder;

public class TaskExecutor<T> {

    private final EventTable table;
    private final AdLoader<T> loader;
    private final NetworkPolicy policy;
    private final NetworkChecker checker;
    private final TaskRequest request;
    private volatile boolean started;

    protected TaskExecutor() {
        this(null, null, null, null, null);
    }

    public TaskExecutor(EventTable table, AdLoader<T> loader, NetworkPolicy policy, NetworkChecker checker) {
        this(table, loader, policy, checker, null);
    }

    public TaskExecutor(EventTable table, AdLoader<T> loader, NetworkPolicy policy, NetworkChecker checker,
                        TaskRequest request) {
        this.table = table;
        this.loader = loader;
        this.policy = policy;
        this.checker = checker;
        this.request = request;
    }

    public static TaskExecutor<AdRequest> emptyAdExecutor() {
        return new TaskExecutor<>();
    }

    public static TaskExecutor<StatsRecorder.StatsEvent> emptyStatsExecutor() {
        return new TaskExecutor<>();
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** A table that stores the events of one dispatcher. */
    public interface EventTable {
    }
}
