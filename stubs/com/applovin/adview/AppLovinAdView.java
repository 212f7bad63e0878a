/* Stand-in for the SDK's ad view: a layout with its controller; it renders nothing and keeps no ad. */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.adview.AdViewController;
import com.applovin.sdk.AppLovinAd;

public class AppLovinAdView extends FrameLayout {

    private final AdViewController adViewController = new AdViewController();

    public AppLovinAdView(Context context) {
        super(context);
    }

    public void renderAd(AppLovinAd ad) {
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }
}
