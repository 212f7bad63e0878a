/* Stand-in for the ad SDK's dispatch policy of event uploads (the real one sets batch size and retry interval); no uploads run, so it holds nothing. */
package com.bytedance.sdk.openadsdk.dispatch.policy;

public class NetworkPolicy {

    private NetworkPolicy() {
    }

    /** Per-event policy (batches of 1, retry after 5 s in the real SDK). */
    public static NetworkPolicy create() {
        return new NetworkPolicy();
    }

    /** Batched policy (batches of 20, retry after 30 s in the real SDK). */
    public static NetworkPolicy createDefault() {
        return new NetworkPolicy();
    }
}
