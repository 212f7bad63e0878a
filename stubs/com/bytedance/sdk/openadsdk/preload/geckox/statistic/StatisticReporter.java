/* Stand-in for the ad SDK's statistics hand-off: passes a run's statistics to the receiver, if there is one. */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public final class StatisticReporter {

    private StatisticReporter() {
    }

    public static void report(UpdateStatisticListener receiver, UpdateStatistics statistic) {
        if (receiver != null) {
            receiver.onStatistic(statistic);
        }
    }
}
