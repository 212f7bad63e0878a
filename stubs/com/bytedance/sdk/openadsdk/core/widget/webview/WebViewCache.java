/* Stand-in for the ad SDK's WebView cache: counts refreshes of the cached WebViews (none are kept here). */
package com.bytedance.sdk.openadsdk.core.widget.webview;

public class WebViewCache {

    private static final WebViewCache INSTANCE = new WebViewCache();

    private int refreshCount;

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        refreshCount++;
    }

    public synchronized int getRefreshCount() {
        return refreshCount;
    }
}
