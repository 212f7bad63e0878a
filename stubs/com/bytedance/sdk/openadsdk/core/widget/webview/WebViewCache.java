/* Stand-in for the ad SDK's WebView cache: lends out WebViews and takes them back for reuse; a refresh does nothing. */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

public class WebViewCache {

    private static final WebViewCache INSTANCE = new WebViewCache();
    private static final int MAX_POOLED = 2;

    private final ArrayDeque<SSWebView> pool = new ArrayDeque<>();
    /** Views lent out stay strongly held here, so the weak references handed out stay valid. */
    private final Set<SSWebView> inUse = new HashSet<>();

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    /** Nothing depends on refreshes, so none are counted. */
    public void refresh() {
    }

    public synchronized WeakReference<SSWebView> acquire() {
        SSWebView view = pool.poll();
        if (view == null) {
            view = new SSWebView(SdkServiceLocator.getAppContext());
        }
        inUse.add(view);
        return new WeakReference<>(view);
    }

    /** Takes a view back; it is pooled when reuse is asked for and there is room, else destroyed. */
    public synchronized void recycle(ViewGroup container, WeakReference<SSWebView> ref, boolean reuse) {
        SSWebView view = ref == null ? null : ref.get();
        if (view == null || !inUse.remove(view)) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (reuse && pool.size() < MAX_POOLED) {
            view.loadUrl("about:blank");
            pool.add(view);
        } else {
            view.destroy();
        }
    }
}
