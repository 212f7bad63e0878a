/* Stand-in for the ad SDK's WebView configurator: applies the preload flag to the WebViews it is given. */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewConfigurator {
    private boolean preloadEnabled;

    private WebViewConfigurator() {
    }

    public static WebViewConfigurator getInstance(Context context) {
        return new WebViewConfigurator();
    }

    public WebViewConfigurator setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
        return this;
    }

    /** Without preload the page is always loaded fresh rather than from the HTTP cache. */
    public void attachView(WebView webView) {
        if (webView == null) return;
        webView.getSettings().setCacheMode(preloadEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }
}
