/* Stand-in for the ad SDK's template manager: marks template support as initialised (no templates are fetched). */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

public final class TemplateManager {

    private static volatile boolean initialized;

    private TemplateManager() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
