package com.bytedance.sdk.openadsdk.cache;

/**
 * Nothing here reads the type argument, so the result cannot depend on it.
 */
public class TimeProvider {
    // Stub: always throws a NullPointerException
    public long elapsedNanos(int type) {
        throw null;
    }
}
