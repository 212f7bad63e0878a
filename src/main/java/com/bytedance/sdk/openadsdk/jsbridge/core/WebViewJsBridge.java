/*
 * WebView-backed bridge adapter. init stores the WebView and bridge name and, on API 17 and up
 * unless disabled, exposes this object to page JavaScript under that name so the page can call
 * invokeMethod. Outgoing messages become javascript: snippets that either call the page's bridge
 * object or postMessage into a matching iframe, and evaluateScript runs them on the main thread.
 * The released flag is checked both before and after the hop to the main thread.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewJsBridge extends JsBridgeBase {
    private WebView webView;
    private String bridgeName;

    WebViewJsBridge() {
    }

    private void evaluateScript(String message, final String script) {
        if (released) {
            return;
        }
        // Empty scripts are dropped without touching the WebView.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        final Runnable invokeRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again because the bridge may be released between posting the runnable
                // and its run on the main thread.
                if (released) {
                    return;
                }
                // evaluateJavascript exists from KITKAT (API 19); older versions run the script as
                // a javascript: URL through loadUrl.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    JsLog.log("Invoking Jsb using evaluateJavascript: " + script);
                    webView.evaluateJavascript(script, null);
                } else {
                    JsLog.log("Invoking Jsb using loadUrl: " + script);
                    webView.loadUrl(script);
                }
            }
        };
        // WebView methods must be called on the main thread, so calls from other threads are
        // posted to mainHandler; on the main thread the script runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            JsLog.log("Received call on sub-thread, posting to main thread: " + script);
            mainHandler.post(invokeRunnable);
        } else {
            invokeRunnable.run();
        }
    }

    @Override
    protected Context resolveContext(JsBridgeBuilder builder) {
        // An explicit context wins over the WebView's own; with neither, init cannot proceed.
        if (builder.context != null) return builder.context;
        if (builder.webView != null) return builder.webView.getContext();
        throw new IllegalStateException("WebView cannot be null!");
    }

    @Override
    protected String getCurrentUrl() {
        return this.webView.getUrl();
    }

    @Override
    protected void sendMessage(String message) {
        // message is inserted verbatim as the handler's argument, so it must already be valid
        // JavaScript such as JSON text.
        evaluateScript(message, "javascript:" + bridgeName + "._handleMessageFromToutiao(" + message + ")");
    }

    @Override
    protected void sendToFrame(String js, JsMessage message) {
        // Without a frame URL in payload, delivery falls back to the superclass.
        if (message == null || TextUtils.isEmpty(message.payload)) {
            super.sendToFrame(js, message);
        } else {
            final String frameUrl = message.payload;
            // Matches only iframes whose src equals the payload exactly; a quote in the URL
            // becomes \" so it cannot end the CSS string early.
            final String selector = "iframe[src=\"" + escapeCssString(frameUrl) + "\"]";
            // selector and frameUrl are quoted as JavaScript strings, js is inserted raw as the
            // message, and frameUrl is the postMessage target origin, so the message arrives only
            // if the frame still has that origin.
            String bridgeSdkJsCode =
                    String.format("javascript:(function(){   const iframe = document.querySelector(%s);   if (iframe && iframe.contentWindow) {        iframe.contentWindow.postMessage(%s, %s);   }})()", JSONObject.quote(selector), js, JSONObject.quote(frameUrl));
            evaluateScript(js, bridgeSdkJsCode);
        }
    }

    /**
     * Backslashes are escaped first so the backslashes added by later replacements are not
     * doubled; line breaks become CSS hex escapes, each ended by a space.
     */
    private static String escapeCssString(String value) {
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\a ")
                .replace("\r", "\\d ")
                .replace("\f", "\\c ");
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void init(JsBridgeBuilder builder) {
        this.webView = builder.webView;
        bridgeName = builder.bridgeName;
        // From JELLY_BEAN_MR1 (API 17) only methods annotated with @JavascriptInterface are
        // reachable from the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !builder.jsInterfaceDisabled) {
            assert this.webView != null;
            this.webView.addJavascriptInterface(this, bridgeName);
        }
    }

    @Override
    @JavascriptInterface
    public void invokeMethod(String message) {
        super.invokeMethod(message);
    }
}
