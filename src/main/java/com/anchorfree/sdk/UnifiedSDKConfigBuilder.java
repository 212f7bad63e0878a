/*
 * Collects settings for UnifiedSDKConfig; build hands this builder to its constructor, which reads
 * the fields.
 */
package com.anchorfree.sdk;

public class UnifiedSDKConfigBuilder {

    /**
     * Default callback mode.
     */
    UnifiedSDKConfig.CallbackMode callbackMode = UnifiedSDKConfig.CallbackMode.UI;

    UnifiedSDKConfigBuilder() {
    }

    public UnifiedSDKConfig build() {
        return new UnifiedSDKConfig(this);
    }
}
