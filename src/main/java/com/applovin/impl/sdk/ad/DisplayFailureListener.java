/*
 * Display listener that also receives a text reason when an ad fails to show.
 */
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdDisplayListener;

public interface DisplayFailureListener
        extends AppLovinAdDisplayListener {
    void onAdDisplayFailed(String str);
}
