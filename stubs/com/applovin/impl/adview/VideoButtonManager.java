/* Stand-in for the SDK's video button bridge: takes a listener for skip, close and click-through, but no button web view reports any. */
package com.applovin.impl.adview;

import com.applovin.impl.sdk.CoreSdk;

import java.lang.ref.WeakReference;

public class VideoButtonManager {

    public interface Listener {
        void onSkip(HtmlWebView webView);

        void onClose(HtmlWebView webView);

        void onClickThrough(HtmlWebView webView);
    }

    public VideoButtonManager(CoreSdk sdk) {
    }

    public void setListener(WeakReference<Listener> listener) {
    }
}
