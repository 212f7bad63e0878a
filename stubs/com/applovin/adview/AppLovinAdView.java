/* Stand-in for the SDK's ad view: a layout that keeps the ad it was asked to render. */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.adview.AdViewController;
import com.applovin.sdk.AppLovinAd;

public class AppLovinAdView extends FrameLayout {

    private AppLovinAd renderedAd;
    private final AdViewController adViewController = new AdViewController();

    public AppLovinAdView(Context context) {
        super(context);
    }

    public void renderAd(AppLovinAd ad) {
        renderedAd = ad;
    }

    public AppLovinAd getRenderedAd() {
        return renderedAd;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }
}
