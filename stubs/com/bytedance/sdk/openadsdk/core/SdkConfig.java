/* Stand-in for the ad SDK's app-level config: the app sets neither the default slot id nor the TextureView switch, so there is no default slot id and TextureView is off. */
package com.bytedance.sdk.openadsdk.core;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getDefaultRit() {
        return null;
    }

    public boolean isTextureViewEnabled() {
        return false;
    }
}
