/* Stand-in for the ad SDK's update statistics store: one record per channel for each pipeline id. */
package com.bytedance.sdk.openadsdk.OooOOOo.OooO0Oo.OooOOO0;

import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.OooO00o_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OooO0O0_2 {

    private static final Map<Long, OooO0O0_2> BY_PIPELINE = new ConcurrentHashMap<>();

    private final Map<String, OooO00o_2> byChannel = new ConcurrentHashMap<>();

    /** The store of the given pipeline, created on first use. */
    public static OooO0O0_2 OooO00o(long pipelineId) {
        return BY_PIPELINE.computeIfAbsent(pipelineId, id -> new OooO0O0_2());
    }

    /** The record of the given channel, created on first use. */
    public OooO00o_2 OooO0O0(String channel) {
        return byChannel.computeIfAbsent(channel, c -> new OooO00o_2());
    }
}
