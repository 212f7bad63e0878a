/* Stand-in for the ad SDK's batched ad-event dispatcher for multi-process mode: drops events like its parent. */
package com.bytedance.sdk.openadsdk.stats;

public class BatchTaskRunner extends TaskExecutor<AdRequest> {

    public BatchTaskRunner() {
        super();
    }
}
