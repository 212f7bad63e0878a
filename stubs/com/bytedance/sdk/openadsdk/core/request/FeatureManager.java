/* Stand-in for the ad SDK's SDK settings: flags and region that would come from the settings server; defaults until set. */
package com.bytedance.sdk.openadsdk.core.request;

public class FeatureManager {

    private volatile boolean securitySdkEnabled;
    private volatile boolean preloadEnabled;
    private volatile String region;

    public boolean isSecuritySdkEnabled() {
        return securitySdkEnabled;
    }

    public void setSecuritySdkEnabled(boolean enabled) {
        this.securitySdkEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
