/* Stand-in for the SDK's ad response handler: passes a loaded ad or an error on to the caller's listener. */
package com.applovin.impl.sdk.ad.response;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AdResponseHandler implements AppLovinAdLoadListener {

    private final AppLovinAdLoadListener listener;

    public AdResponseHandler(AdZone zone, AppLovinAdLoadListener listener, CoreSdk sdk) {
        this.listener = listener;
    }

    public void setFallbackAllowed(boolean fallbackAllowed) {
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (listener != null) {
            listener.failedToReceiveAd(errorCode);
        }
    }
}
