/* Stand-in for the ad SDK's update statistics receiver: gets a run's statistics whenever a step records them. */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public interface UpdateStatisticListener {

    void onStatistic(UpdateStatistics statistic);
}
