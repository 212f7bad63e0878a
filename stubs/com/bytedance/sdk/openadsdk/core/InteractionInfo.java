/* Stand-in for the ad SDK's interaction record handed to the click handlers: counts and sizes of one interaction. */
package com.bytedance.sdk.openadsdk.core;

public class InteractionInfo {

    public int playCount;
    public int retryCount;
    public int bufferSize;
    public int cacheSize;
}
