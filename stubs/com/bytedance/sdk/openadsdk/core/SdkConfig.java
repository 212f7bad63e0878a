/* Stand-in for the ad SDK's app-level config: the default slot id and the TextureView switch the app sets. */
package com.bytedance.sdk.openadsdk.core;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private volatile String defaultRit;
    private volatile boolean textureViewEnabled;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getDefaultRit() {
        return defaultRit;
    }

    public void setDefaultRit(String rit) {
        this.defaultRit = rit;
    }

    public boolean isTextureViewEnabled() {
        return textureViewEnabled;
    }

    public void setTextureViewEnabled(boolean enabled) {
        this.textureViewEnabled = enabled;
    }
}
