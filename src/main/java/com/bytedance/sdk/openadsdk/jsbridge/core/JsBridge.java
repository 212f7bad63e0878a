/*
 * Connects page JavaScript to native handlers. The constructor picks a WebViewJsBridge adapter
 * when the builder holds a WebView, otherwise the builder's own adapter, and initializes it with
 * the builder. It also copies the builder's debug and extra flags into JsLog and the static
 * ResponseBuilder setting, so the last bridge built decides the response format for all bridges.
 * Handlers are then added through register, registerLegacy, addHandler or addLegacyHandler, which
 * store them in the adapter's registry and report each name to the sent callback.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class JsBridge {

    private final List<JsListener> listeners = new ArrayList<>();

    private MessageSentCallback sentCallback;
    static JsRouter jsRouter;
    /**
     * Read by checkNotReleased; volatile so a write from any thread is seen without locking.
     */
    private volatile boolean released = false;

    private final JsBridgeBase adapter;
    private final WebView webView;

    JsBridge(JsBridgeBuilder builder) {
        if (builder.strictSecurity) {
            final JsRouter router = jsRouter;
            if (router != null) {
                router.findHandler(builder.hostName);
                throw null;
            }
        }
        // A WebView in the builder wins over any adapter it carries; JsBridgeBuilder.validate
        // rejects a build with neither, unless jsInterfaceDisabled is set.
        if (builder.webView != null) {
            adapter = new WebViewJsBridge();
            adapter.initialize(builder, null);
        } else {
            adapter = builder.adapter;
            adapter.initialize(builder, null);
        }
        webView = builder.webView;
        listeners.add(builder.listener);
        JsLog.setDebug(builder.debug);
        ResponseBuilder.setExtraEnabled(builder.extraEnabled);
    }
    public static JsBridgeBuilder newBuilder(WebView webView) {
        return new JsBridgeBuilder(webView);
    }

    /**
     * The exception is handed to JsLog.error rather than thrown here, so whether registration goes
     * on after release depends on JsLog.
     */
    private void checkNotReleased() {
        if (released) {
            JsLog.error(new IllegalStateException("JsBridge2 is already released!!!"));
        }
    }

    /**
     * Same as addHandler with no methodName; returns this so registrations can be chained.
     */
    public JsBridge register(String method, JsHandler<?, ?> handler) {
        addHandler(method, null, handler);
        return this;
    }

    public JsBridge registerLegacy(String method, LegacyJsHandler.LegacyJsHandlerBuilder handler) {
        addLegacyHandler(method, null, handler);
        return this;
    }

    /**
     * Checks release state, stores the handler builder under method in the adapter's registry,
     * then reports method to the sent callback if one is set.
     */
    public JsBridge addLegacyHandler(String method, String url, LegacyJsHandler.LegacyJsHandlerBuilder handler) {
        checkNotReleased();
        adapter.registry.registerLegacyHandler(method, handler);
        // Read into a local so the null check and the call use the same reference.
        MessageSentCallback callback = this.sentCallback;
        if (callback != null) {
            callback.onMessageSent(method);
        }
        return this;
    }

    /**
     * Stores handler under name in the adapter's registry, then reports name to the sent callback
     * if one is set.
     */
    public JsBridge addHandler(String name, String methodName, JsHandler<?, ?> handler) {
        checkNotReleased();
        adapter.registry.registerHandler(name, handler);
        MessageSentCallback callback = this.sentCallback;
        if (callback != null) {
            callback.onMessageSent(name);
        }
        return this;
    }
}
