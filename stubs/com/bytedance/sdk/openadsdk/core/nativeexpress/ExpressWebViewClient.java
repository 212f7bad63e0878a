/* Stand-in for the ad SDK's express WebViewClient: reports page start and finish to the page helper. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.track.WebViewHelper;

public class ExpressWebViewClient extends WebViewClient {
    private final WebViewHelper helper;

    public ExpressWebViewClient(Context context, JsBridge jsBridge, AdMaterial material, WebViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (helper != null) helper.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (helper != null) helper.onPageFinished(url);
    }
}
