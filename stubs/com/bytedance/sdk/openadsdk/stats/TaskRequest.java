/* Stand-in for the ad SDK's upload request of one dispatcher thread: its names, table, policy and network check. */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkChecker;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkPolicy;

public class TaskRequest {

    public final String threadName;
    public final String label;
    public final TaskExecutor.EventTable table;
    public final AdLoader<?> loader;
    public final NetworkPolicy policy;
    public final NetworkChecker checker;

    public TaskRequest(String threadName, String label, TaskExecutor.EventTable table, AdLoader<?> loader,
                       NetworkPolicy policy, NetworkChecker checker) {
        this.threadName = threadName;
        this.label = label;
        this.table = table;
        this.loader = loader;
        this.policy = policy;
        this.checker = checker;
    }
}
