/* Stand-in for the SDK's ad-caching task base: the caching steps, which here download nothing, and the hand-off to the listener. */
package com.applovin.impl.sdk.task;

import android.net.Uri;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.List;

public abstract class CacheAdTaskBase extends BaseTask {

    private final VideoAd ad;
    private final AppLovinAdLoadListener listener;

    protected CacheAdTaskBase(String taskName, VideoAd ad, CoreSdk sdk, AppLovinAdLoadListener listener) {
        super(taskName, sdk);
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        logDebug("Caching ad #" + ad.getAdIdNumber());
    }

    /** Whether caching was abandoned; nothing abandons it here. */
    protected boolean isAbandoned() {
        return false;
    }

    /** Caches the ad's images; nothing is downloaded in this build. */
    protected void cacheImages() {
        logDebug("Image caching skipped: no network in this build");
    }

    /** Caches the ad's other resources; nothing is downloaded in this build. */
    protected void cacheResources() {
        logDebug("Resource caching skipped: no network in this build");
    }

    /** Returns the HTML with the listed resources cached; here it comes back unchanged. */
    protected String cacheHtmlResources(String html, List<String> resourcePrefixes, VideoAd ad) {
        return html;
    }

    /** Returns the cached copy of the file at the URL, or null when none was made (always here). */
    protected Uri cacheFile(String url) {
        return null;
    }

    /** Hands the cached ad to the listener. */
    protected void notifyAdReceived(VideoAd ad) {
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    protected void onCachingFinished() {
        logDebug("Finished caching ad #" + ad.getAdIdNumber());
    }
}
