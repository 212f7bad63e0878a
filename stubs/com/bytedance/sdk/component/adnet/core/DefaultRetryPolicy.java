/* Stand-in for the ad SDK's retry policy (Volley-like): timeout per attempt, number of retries and timeout growth. */
package com.bytedance.sdk.component.adnet.core;

public class DefaultRetryPolicy {
    private int timeoutMs;
    private int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(2500, 1, 1f);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /** Sets the connect and read timeout of the first attempt. */
    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Sets how many times a failed attempt is repeated. */
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    int timeoutMs() {
        return timeoutMs;
    }

    int maxRetries() {
        return maxRetries;
    }

    /** Each retry waits for timeout + timeout * backoffMultiplier of the attempt before. */
    int nextTimeoutMs(int timeoutMs) {
        return timeoutMs + (int) (timeoutMs * backoffMultiplier);
    }
}
