/* Stand-in for the ad SDK's stats recorder for multi-process mode: nothing is uploaded. */
package com.bytedance.sdk.openadsdk.stats.recorder;

public class LocalStatsRecorder implements StatsStore {
}
