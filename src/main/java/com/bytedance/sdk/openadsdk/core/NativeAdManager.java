/*
 * Routes interaction reports for one ad view to one of two express click handlers. The constructor
 * derives the ad type tag from the material's ext data, creates a download handler for interaction
 * type 4, and gives both handlers the same view and download handler. reportInteraction then picks
 * the handler by type: 1 goes to ExpressClickHandler, 2 goes to ExpressCreativeClickHandler, and
 * any other value, or a null InteractionInfo, does nothing.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickHandler;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

import download.api.api.api.api.api.DownloadHandler;
import download.api.api.api.api.api.DownloadHandlerFactory;

public class NativeAdManager {
    private final Context context;
    private final AdMaterial adSlot;
    /**
     * Always overwritten in the constructor by the tag derived from the ext data.
     */
    private String adType = "rewarded_video";
    private View adView;
    private ExpressClickHandler expressRenderer;
    private com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressCreativeClickHandler embeddedRenderer;
    private DownloadHandler videoLoader;

    public NativeAdManager(Context context, AdMaterial adSlot, View adView) {
        this.adSlot = adSlot;
        this.context = context;
        this.adView = adView;

        // Derived first, since the download handler and both click handlers are built with it.
        this.adType = AdSlotUtils.getAdTypeTag(AdSlotUtils.parseAdType(adSlot.getExt()));

        if (adSlot.getInteractionType() == 4) {
            videoLoader = DownloadHandlerFactory.create(context, adSlot, adType);
        }

        expressRenderer = new ExpressClickHandler(
                context, adSlot, adType,
                AdSlotUtils.getSlotType(adType));
        expressRenderer.setAdView(adView);
        expressRenderer.setDownloadHandler(videoLoader);

        embeddedRenderer = new com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressCreativeClickHandler(
                context, adSlot, adType,
                AdSlotUtils.getSlotType(adType));
        embeddedRenderer.setAdView(adView);
        embeddedRenderer.setDownloadHandler(videoLoader);
    }

    public void reportInteraction(int interactionType, InteractionInfo shakeInfo) {
        if (interactionType == -1) {
            return;
        }
        if (shakeInfo == null) {
            return;
        }

        // handleClick takes these four fields as separate arguments, after the whole object has
        // also been set on the chosen handler.
        int count = shakeInfo.playCount;
        int loadTime = shakeInfo.retryCount;
        int showType = shakeInfo.bufferSize;
        int flexType = shakeInfo.cacheSize;

        if (interactionType == 1 && expressRenderer != null) {
            expressRenderer.setInteractionInfo(shakeInfo);
            expressRenderer.handleClick(adView, count, loadTime, showType, flexType);
        } else if (interactionType == 2 && embeddedRenderer != null) {
            embeddedRenderer.setInteractionInfo(shakeInfo);
            embeddedRenderer.handleClick(adView, count, loadTime, showType, flexType);
        }
    }
}
