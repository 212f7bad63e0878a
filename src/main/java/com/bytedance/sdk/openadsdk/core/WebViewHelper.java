/*
 * Strips three named JavaScript bridge objects from a WebView; a null view is ignored, and any
 * exception from the removals is logged instead of thrown.
 */
package com.bytedance.sdk.openadsdk.core;

import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger;

public class WebViewHelper {
    // Removes JavaScript interfaces that some system WebViews register by default.
    public static void removeJsInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable t) {
            Logger.d(t.toString());
        }

    }
}
