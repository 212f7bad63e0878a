/* Stand-in for the ad SDK's video-cache switches: strict response checks and synchronous writes, both off by default. */
package com.bytedance.sdk.openadsdk.cache;

public final class Config {

    public static volatile boolean strictMode;
    public static volatile boolean syncWrites;

    private Config() {
    }
}
