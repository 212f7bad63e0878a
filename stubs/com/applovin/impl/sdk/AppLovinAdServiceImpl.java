/* Stand-in for the SDK's ad service: loads the next ad for a size through the fetch task, nothing is preloaded; opens video click-throughs. */
package com.applovin.impl.sdk;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.task.FetchNextAdTask;
import com.applovin.sdk.AppLovinAd;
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
        sdk.getTaskQueue().dispatch(new FetchNextAdTask(AdZone.forSizeAndType(size, AppLovinAdType.REGULAR), null, listener, sdk));
    }

    /** Opens the video's click-through URI in a viewer app from the ad view's context. */
    public void trackAndLaunchVideoClick(AppLovinAd ad, View adView, Uri clickThroughUri, PointF tapLocation) {
        if (clickThroughUri == null || adView == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, clickThroughUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adView.getContext().startActivity(intent);
    }
}
