/* Stand-in for the ad SDK's template page bridge: sends events to the attached template page; the ad data it is given is not kept, as nothing reads it. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderCallback;
import com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker;

import org.json.JSONObject;

public class JsBridge {
    private WebView webView;

    public JsBridge(Context context) {
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void attachWebView(WebView webView) {
        setWebView(webView);
    }

    public void setAdInfo(AdMaterial adInfo) {
    }

    public void setAdId(String adId) {
    }

    public void setAppName(String appName) {
    }

    public void setAdType(int adType) {
    }

    public void setSessionParams(JSONObject sessionParams) {
    }

    public void setRenderListener(ExpressRenderCallback listener) {
    }

    public void setTemplateJson(JSONObject templateJson) {
    }

    public void setTimeTracker(WebViewTimeTracker tracker) {
    }

    /** Fires a DOM event with the data as its detail on the attached page. */
    public void dispatchEvent(String event, JSONObject data) {
        WebView view = webView;
        if (view == null || event == null) return;
        String script = "javascript:window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ",{detail:" + (data == null ? "null" : data.toString()) + "}))";
        view.evaluateJavascript(script, null);
    }
}
