package com.applovin.impl.sdk.OooO00o;

import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener that can also report, as text, why an ad failed to show.
 */
public interface OooOOO
        extends AppLovinAdDisplayListener {
    void onAdDisplayFailed(String str);
}
