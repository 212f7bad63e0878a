/* Stand-in for the ad SDK's statistics hand-off: passes a run's statistics to the receiver, if there is one. */
package com.bytedance.sdk.openadsdk.OooOOOo.OooO0Oo.OooOOO0;

public final class OooO {

    private OooO() {
    }

    public static void OooO0OO(com.bytedance.sdk.openadsdk.OooOOOo.OooO0Oo.OooO0O0_2 receiver, OooO0O0_2 statistic) {
        if (receiver != null) {
            receiver.onStatistic(statistic);
        }
    }
}
