/*
 * Holds a deep-link URL with a fallback URL and fallback type; AdMaterial.toJson writes the three
 * under "deep_link".
 */
package com.bytedance.sdk.openadsdk.core;

public class DeepLink {
    private String deeplinkUrl;
    private int fallbackType;
    private String fallbackUrl;

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public void setFallbackType(int i) {
        this.fallbackType = i;
    }

    public void setDeeplinkUrl(String str) {
        this.deeplinkUrl = str;
    }

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    public int getFallbackType() {
        return this.fallbackType;
    }

    public void setFallbackUrl(String str) {
        this.fallbackUrl = str;
    }
}
