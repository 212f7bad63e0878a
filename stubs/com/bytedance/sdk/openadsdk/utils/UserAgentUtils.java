/* Stand-in for the ad SDK's user-agent helper: the WebView's own user agent. */
package com.bytedance.sdk.openadsdk.utils;

import android.webkit.WebView;

public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getUserAgent(WebView webView, int sdkVersionCode) {
        return webView == null ? null : webView.getSettings().getUserAgentString();
    }
}
