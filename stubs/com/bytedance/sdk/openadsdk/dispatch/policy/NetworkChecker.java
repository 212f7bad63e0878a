/* Stand-in for the ad SDK's dispatch network check: tells the event dispatchers whether a network is up. */
package com.bytedance.sdk.openadsdk.dispatch.policy;

public interface NetworkChecker {

    boolean isAvailable();
}
