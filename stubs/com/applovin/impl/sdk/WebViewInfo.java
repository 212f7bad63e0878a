/* Stand-in for the SDK's web view info: the device's web view user agent and the headers sent with it. */
package com.applovin.impl.sdk;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

public final class WebViewInfo {

    private WebViewInfo() {
    }

    public static String getUserAgent() {
        Context context = CoreSdk.getApplicationContext();
        try {
            return context != null ? WebSettings.getDefaultUserAgent(context) : System.getProperty("http.agent", "");
        } catch (Throwable t) {
            return System.getProperty("http.agent", "");
        }
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        return headers;
    }
}
