/* Stand-in for the SDK's ad service: loads the next ad for a size through the fetch task; nothing is preloaded. */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.task.FetchNextAdTask;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class AppLovinAdServiceImpl {

    private final CoreSdk sdk;

    public AppLovinAdServiceImpl(CoreSdk sdk) {
        this.sdk = sdk;
    }

    /** This service keeps no preload cache, so no ad is ever waiting. */
    public boolean hasPreloadedAd(AppLovinAdSize size) {
        return false;
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        sdk.getFileManager().dispatch(new FetchNextAdTask(AdZone.forSizeAndType(size, AppLovinAdType.REGULAR), null, listener, sdk));
    }
}
