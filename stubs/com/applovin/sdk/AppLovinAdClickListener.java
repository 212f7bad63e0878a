/* Stand-in for the SDK's ad click callback: told when an ad is clicked. */
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
