/* Stand-in for the SDK's HTML web view: a plain WebView the video layout places over the video. */
package com.applovin.impl.adview;

import android.content.Context;
import android.webkit.WebView;

public class HtmlWebView extends WebView {

    public HtmlWebView(Context context) {
        super(context);
    }
}
