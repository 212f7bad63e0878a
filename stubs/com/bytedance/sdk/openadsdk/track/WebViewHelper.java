/* Stand-in for the ad SDK's page-load helper: reports a template page's load start and finish to its time tracker. */
package com.bytedance.sdk.openadsdk.track;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker;

public class WebViewHelper {
    private WebViewTimeTracker timeTracker;

    public WebViewHelper(Context context, AdMaterial material, WebView webView) {
    }

    /** Nothing here depends on it, so it is not kept. */
    public void setTrackEnabled(boolean enabled) {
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
