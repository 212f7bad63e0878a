/* Stand-in for the ad SDK's stats dispatcher for multi-process mode, per event or batched: drops events like its parent, so the mode is not kept. */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.stats.recorder.StatsRecorder;

public class StatsTaskRunner extends TaskExecutor<StatsRecorder.StatsEvent> {

    public StatsTaskRunner(boolean perEvent) {
        super();
    }
}
