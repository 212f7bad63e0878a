/* Stand-in for the ad SDK's express WebChromeClient: the default chrome client for template pages. */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.webkit.WebChromeClient;

import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.track.WebViewHelper;

public class ExpressWebChromeClient extends WebChromeClient {
    public ExpressWebChromeClient(JsBridge jsBridge, WebViewHelper helper) {
    }
}
