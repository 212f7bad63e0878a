/* Stand-in for the ad SDK's update statistics store: one record per channel for each pipeline id. */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateStatistics {

    private static final Map<Long, UpdateStatistics> BY_PIPELINE = new ConcurrentHashMap<>();

    private final Map<String, PackageStatistic> byChannel = new ConcurrentHashMap<>();

    /** The store of the given pipeline, created on first use. */
    public static UpdateStatistics forPipeline(long pipelineId) {
        return BY_PIPELINE.computeIfAbsent(pipelineId, id -> new UpdateStatistics());
    }

    /** The record of the given channel, created on first use. */
    public PackageStatistic OooO0O0(String channel) {
        return byChannel.computeIfAbsent(channel, c -> new PackageStatistic());
    }
}
