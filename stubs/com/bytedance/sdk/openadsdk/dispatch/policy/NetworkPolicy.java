/* Stand-in for the ad SDK's dispatch policy: batch size and retry interval of event uploads. */
package com.bytedance.sdk.openadsdk.dispatch.policy;

public class NetworkPolicy {

    private final int batchSize;
    private final long retryIntervalMillis;

    private NetworkPolicy(int batchSize, long retryIntervalMillis) {
        this.batchSize = batchSize;
        this.retryIntervalMillis = retryIntervalMillis;
    }

    public static NetworkPolicy create() {
        return new NetworkPolicy(1, 5000L);
    }

    public static NetworkPolicy createDefault() {
        return new NetworkPolicy(20, 30000L);
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }
}
