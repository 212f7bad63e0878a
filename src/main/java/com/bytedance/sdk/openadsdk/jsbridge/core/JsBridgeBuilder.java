/*
 * Collects the settings a JsBridge is made from. The setters change this builder and return it for
 * chaining, and build runs validate before handing the builder to the JsBridge constructor, which
 * reads the package-private fields directly. paramCodec is only filled by setParamCodec, so that
 * call is required before build.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

public class JsBridgeBuilder {
    /**
     * Default name; with a WebView, WebViewJsBridge exposes itself to the page under this name and
     * uses it in the scripts it sends.
     */
    String bridgeName = "IESJSBridge";
    WebView webView;
    JsListener listener;
    Context context;
    JsonParamCodec paramCodec;
    UrlFilter urlFilter;
    EventReporter eventReporter;
    boolean debug, secure, strictSecurity, jsInterfaceDisabled, extraEnabled;
    String hostName = "host";
    final Set<String> allowedHosts = new LinkedHashSet<>();
    final Set<String> allowedMethods = new LinkedHashSet<>();
    JsBridgeBase adapter;

    JsBridgeBuilder(WebView webView) {
        this.webView = webView;
    }

    /**
     * Fails when no codec is set, when the bridge name is empty while a WebView is present, or
     * when there is neither a WebView nor an adapter and the JS interface is not disabled; e.g.
     * newBuilder(view).build() without setParamCodec throws.
     */
    private void validate() {
        if (((this.webView == null && !this.jsInterfaceDisabled && this.adapter == null) || (TextUtils.isEmpty(this.bridgeName) && this.webView != null))
                || this.paramCodec == null) {
            throw new IllegalArgumentException("Requested arguments aren't set properly when building JsBridge.");
        }
    }

    public JsBridgeBuilder setSecure() {
        this.secure = true;
        return this;
    }

    /**
     * Wraps the converter in a new JsonParamCodec, replacing any codec set before.
     */
    public JsBridgeBuilder setParamCodec(JsonConverter converter) {
        this.paramCodec = JsonParamCodec.create(converter);
        return this;
    }

    public JsBridgeBuilder setBridgeName(String name) {
        this.bridgeName = name;
        return this;
    }
    public JsBridgeBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public JsBridge build() {
        validate();
        return new JsBridge(this);
    }

    /**
     * Ends up in the static ResponseBuilder flag when build runs, so it affects every bridge's
     * responses.
     */
    public JsBridgeBuilder setExtraEnabled(boolean defaultValue) {
        this.extraEnabled = defaultValue;
        return this;
    }
}
