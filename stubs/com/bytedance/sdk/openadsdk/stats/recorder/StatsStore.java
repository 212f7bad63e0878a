/* Stand-in for the ad SDK's stats store: the type the stats recorders share. */
package com.bytedance.sdk.openadsdk.stats.recorder;

public interface StatsStore {
}
