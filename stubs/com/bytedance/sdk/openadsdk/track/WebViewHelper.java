/* Stand-in for the ad SDK's page-load helper: reports a template page's load start and finish to its time tracker. */
package com.bytedance.sdk.openadsdk.track;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker;

public class WebViewHelper {
    private final WebView webView;
    private boolean trackEnabled = true;
    private WebViewTimeTracker timeTracker;

    public WebViewHelper(Context context, AdMaterial material, WebView webView) {
        this.webView = webView;
    }

    public void setTrackEnabled(boolean enabled) {
        this.trackEnabled = enabled;
    }

    public void setTimeTracker(WebViewTimeTracker tracker) {
        this.timeTracker = tracker;
    }

    public void onPageStarted(String url) {
        if (timeTracker != null) timeTracker.onWebviewLoadStart();
    }

    public void onPageFinished(String url) {
        if (timeTracker != null) timeTracker.onWebviewLoadSuccess();
    }
}
