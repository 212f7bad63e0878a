/* Stand-in for the ad SDK's template manager: marks template support as initialised; there is no template page URL (no templates are fetched). */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class TemplateManager {

    private static final TemplateManager INSTANCE = new TemplateManager();
    private static volatile boolean initialized;

    private TemplateManager() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /** The page that hosts templates; null, as none is fetched. */
    public String getTemplateUrl() {
        return null;
    }

    /** The downloaded template config for an ad's template; null, as no templates are fetched. */
    public static TemplateConfig getTemplateConfig(AdMaterial material) {
        return null;
    }

    public static final class TemplateConfig {
        private final String refer;

        public TemplateConfig(String refer) {
            this.refer = refer;
        }

        public String getRefer() {
            return refer;
        }
    }
}
