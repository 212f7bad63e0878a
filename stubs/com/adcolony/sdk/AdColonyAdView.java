/* Stand-in for the AdColony SDK's banner ad view: holds its web view. */
package com.adcolony.sdk;

class AdColonyAdView {
    private AdWebView webView;

    AdWebView getWebView() {
        return webView;
    }
}
