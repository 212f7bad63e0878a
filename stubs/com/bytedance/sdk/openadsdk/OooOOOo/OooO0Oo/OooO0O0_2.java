/* Stand-in for the ad SDK's update statistics receiver: gets a run's statistics whenever a step records them. */
package com.bytedance.sdk.openadsdk.OooOOOo.OooO0Oo;

public interface OooO0O0_2 {

    void onStatistic(com.bytedance.sdk.openadsdk.OooOOOo.OooO0Oo.OooOOO0.OooO0O0_2 statistic);
}
