/* Stand-in for the ad SDK's update-check request body: only its target-channel entry type is named. */
package com.bytedance.sdk.openadsdk.preload.geckox.model;

public class CheckRequestBodyModel {

    /** One channel the check asks about. */
    public static class TargetChannel {
    }
}
