/* Stand-in for the ad SDK's template page bridge: holds the ad data a template page needs and sends it events. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderCallback;
import com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker;

import org.json.JSONObject;

public class JsBridge {
    private final Context context;
    private WebView webView;
    private AdMaterial adInfo;
    private String adId;
    private String appName;
    private int adType;
    private JSONObject sessionParams;
    private JSONObject templateJson;
    private ExpressRenderCallback renderListener;
    private WebViewTimeTracker timeTracker;

    public JsBridge(Context context) {
        this.context = context;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    public void setAdInfo(AdMaterial adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSessionParams(JSONObject sessionParams) {
        this.sessionParams = sessionParams;
    }

    public void setRenderListener(ExpressRenderCallback listener) {
        this.renderListener = listener;
    }

    public void setTemplateJson(JSONObject templateJson) {
        this.templateJson = templateJson;
    }

    public JSONObject getTemplateJson() {
        return templateJson;
    }

    public void setTimeTracker(WebViewTimeTracker tracker) {
        this.timeTracker = tracker;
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
