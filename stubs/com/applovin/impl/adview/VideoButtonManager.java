/* Stand-in for the SDK's video button bridge: forwards skip, close and click-through from the button web view to a weakly held listener. */
package com.applovin.impl.adview;

import com.applovin.impl.sdk.CoreSdk;

import java.lang.ref.WeakReference;

public class VideoButtonManager {

    public interface Listener {
        void onSkip(HtmlWebView webView);

        void onClose(HtmlWebView webView);

        void onClickThrough(HtmlWebView webView);
    }

    private WeakReference<Listener> listener = new WeakReference<>(null);

    public VideoButtonManager(CoreSdk sdk) {
    }

    public void setListener(WeakReference<Listener> listener) {
        this.listener = listener != null ? listener : new WeakReference<Listener>(null);
    }

    /** Passes a button action ("skip", "close" or "clickthrough") from the web view to the listener. */
    public void handleAction(String action, HtmlWebView webView) {
        Listener target = listener.get();
        if (target == null || action == null) return;
        switch (action) {
            case "skip":
                target.onSkip(webView);
                break;
            case "close":
                target.onClose(webView);
                break;
            case "clickthrough":
                target.onClickThrough(webView);
                break;
            default:
                break;
        }
    }
}
