/* Stand-in for the ad SDK's stats dispatcher for multi-process mode, per event or batched: drops events like its parent. */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.stats.recorder.StatsRecorder;

public class StatsTaskRunner extends TaskExecutor<StatsRecorder.StatsEvent> {

    private final boolean perEvent;

    public StatsTaskRunner(boolean perEvent) {
        super();
        this.perEvent = perEvent;
    }

    public boolean isPerEvent() {
        return perEvent;
    }
}
