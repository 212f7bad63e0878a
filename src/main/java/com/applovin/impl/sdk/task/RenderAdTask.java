/*
 * Builds a VideoAd from the ad JSON and extra JSON for a zone, then hands it to a TaskCacheAd
 * submitted to the SDK task queue. The run step reads two booleans from the ad JSON to configure
 * that caching task. When a stored setting enables it, the task also picks a queue priority from
 * the ad's size and type. The load listener is passed through to the caching task rather than
 * called here.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AdCacheOptions;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

class RenderAdTask extends BaseTask {
    private final JSONObject adJson;
    private final JSONObject extraJson;
    private final AdFormat adZone;
    private final AppLovinAdLoadListener loadListener;

    /**
     *
     * @param adJson ad json
     * @param extraJson additional json passed along with the ad json
     * @param adZone The zone for which this ad is being generated
     * @param loadListener ad load listener
     * @param sdk Core SDK
     */
    RenderAdTask(JSONObject adJson, JSONObject extraJson, AdFormat adZone, AppLovinAdLoadListener loadListener, CoreSdk sdk) {
        super("TaskRenderAppLovinAd", sdk);

        this.adJson = adJson;
        this.extraJson = extraJson;
        this.adZone = adZone;
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        logInfo("Rendering ad...");

        VideoAd videoAd = new VideoAd(adJson, extraJson, adZone, sdk);
        // A missing gs_load_immediately key defaults to false, so streaming stays off unless the
        // JSON asks for it.
        final boolean loadImmediately = JsonUtils.getBoolean(adJson, "gs_load_immediately", Boolean.FALSE);
        // When vs_load_immediately is absent, this defaults to true and is passed to
        // setCacheVideoFirst.
        final boolean cacheVideoFirst = JsonUtils.getBoolean(adJson, "vs_load_immediately", Boolean.TRUE);

        TaskCacheAd taskCacheAd = new TaskCacheAd(videoAd, sdk, loadListener);
        taskCacheAd.setCacheVideoFirst(cacheVideoFirst);
        taskCacheAd.setStreaming(loadImmediately);

        // This is the fallback priority, kept when the setting is off or the ad is not an
        // interstitial of REGULAR or INCENTIVIZED type.
        AdCacheOptions.CachePriority priority = AdCacheOptions.CachePriority.CACHING_OTHER;
        if (sdk.getStoredSettingValue(SettingKeys.PRIORITIZE_CACHING_BY_AD_TYPE).booleanValue()) {
            if (videoAd.getSize() == AppLovinAdSize.INTERSTITIAL && videoAd.getType() == AppLovinAdType.REGULAR) {
                priority = AdCacheOptions.CachePriority.CACHING_INTERSTITIAL;
            } else if (videoAd.getSize() == AppLovinAdSize.INTERSTITIAL && videoAd.getType() == AppLovinAdType.INCENTIVIZED) {
                priority = AdCacheOptions.CachePriority.CACHING_INCENTIVIZED;
            }
        }

        // submit the cache ad task with the chosen priority.
        sdk.getTaskQueue().submitTask(taskCacheAd, priority);
    }
}
