/*
 * Loads feed and draw-feed ads through the shared AdLoader and turns the returned materials into
 * ad objects for the caller's listener. Both load paths follow the same sequence. Each sends the
 * request with a fixed ad type and rejects an empty result with -3. It then wraps each usable
 * material and starts preloading for qualifying videos. Finally it either reports -4 when nothing
 * was usable, or reports the load and hands the list to the listener. Errors from the loader are
 * forwarded unchanged, and a single instance is created lazily and shared.
 */
package com.bytedance.sdk.openadsdk.feed.video;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CacheDirConstants;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.cache.VideoPreload;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SlotGroup;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.media.cache.VideoPreloader;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.event.AdEventReporter;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader {

    private final AdLoader adManager;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed loader
     * to other threads.
     */
    private volatile static FeedAdLoader instance;

    private FeedAdLoader() {
        adManager = SdkServiceLocator.getAdRequestPool();
    }

    /**
     * The unsynchronized first check avoids locking once the loader exists. The second check
     * inside the lock stops two threads that both saw null from creating two loaders.
     */
    public static FeedAdLoader getInstance() {
        if (instance == null) {
            synchronized (FeedAdLoader.class) {
                if (instance == null) {
                    instance = new FeedAdLoader();
                }
            }
        }
        return instance;
    }

    public void loadDrawFeedAd(final Context context, final AdSlot adSlot, final TTAdNative.DrawFeedAdListener listener) {
        // Taken before the request, so the reported load covers the whole round trip.
        final long loadStart = System.currentTimeMillis();

        // The same value is passed to the request and to every ad built from its result.
        final int adType = 9;

        adManager.loadAd(adSlot, null, adType, new AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(SlotGroup group) {

                // A missing or empty list is reported as -3 before any ad is built.
                if (group.getItems() == null || group.getItems().isEmpty()) {
                    listener.onError(-3, AdErrorMessages.getMessage(-3));
                    return;
                }

                List<AdMaterial> materials = group.getItems();

                List<TTDrawFeedAd> ads = new ArrayList<>(materials.size());
                for (AdMaterial material : materials) {

                    // Only materials with valid images become draw ads; the others are skipped
                    // here but may still be preloaded below.
                    if (material.hasValidImages()) {
                        DrawVideoFeedAd ad = new DrawVideoFeedAd(context, material, adType);
                        ads.add(ad);
                    }

                    // Preloading needs a special-type material with a video and a non-null URL.
                    // This check runs whether or not an ad was created for the material.
                    if (!AdMaterial.isSpecialAdType(material) || material.getVideo() == null ||
                            material.getVideo().getVideoUrl() == null) {
                        continue;
                    }

                    // 满足条件时预加载视频
                    int slotType = AdSlotUtils.getSlotType(material.getExt());
                    // The slot type is looked up as a string in the preload set, and preloading
                    // must also be enabled globally.
                    if (SdkServiceLocator.getFeatureManager().isPreloadSlot(String.valueOf(slotType)) &&
                            SdkServiceLocator.getFeatureManager().isPreloadEnabled()) {

                        // The preload request carries the video's URL, hash, size and preload
                        // size, plus the feed cache directory.
                        VideoPreload.Params param = new VideoPreload.Params();
                        param.setUrl(material.getVideo().getVideoUrl());
                        param.setFileHash(material.getVideo().getFileHash());
                        param.setSize(material.getVideo().getSize());
                        param.setCacheDir(CacheDirConstants.getFeedCacheDir());
                        param.setPreloadSize(material.getVideo().getVideoPreloadSize());

                        VideoPreloader.preload(param);
                    }
                }

                // If materials existed but none qualified, the caller gets -4 rather than an empty
                // list.
                if (ads.isEmpty()) {
                    listener.onError(-4, AdErrorMessages.getMessage(-4));
                } else {
                    String adUnitId = AdSlotUtils.getAdTypeTag(adSlot.getDurationSlotType());
                    // The report uses the first material of the response, which may not be one
                    // that became an ad.
                    AdEventReporter.reportLoadSuccess(context, materials.get(0), adUnitId, loadStart);

                    listener.onDrawFeedAdLoad(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadFeedAd(final Context context, final AdSlot adSlot, final TTAdNative.FeedAdListener listener) {
        final long loadStart = System.currentTimeMillis();

        final int adType = 5;

        adManager.loadAd(adSlot, null, adType, new AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(SlotGroup group) {

                if (group.getItems() == null || group.getItems().isEmpty()) {
                    listener.onError(-3, AdErrorMessages.getMessage(-3));
                    return;
                }

                List<AdMaterial> materials = group.getItems();

                List<TTFeedAd> ads = new ArrayList<>(materials.size());
                for (AdMaterial material : materials) {

                    // Special-type materials are accepted whatever their images; other materials
                    // need valid images. Both branches build the same NativeVideoFeedAd and pass
                    // adSlot to it.
                    if (AdMaterial.isSpecialAdType(material)) {
                        NativeVideoFeedAd ad = new NativeVideoFeedAd(context, material, adType, adSlot);
                        ads.add(ad);
                    } else if (material.hasValidImages()) {
                        NativeVideoFeedAd ad = new NativeVideoFeedAd(context, material, adType, adSlot);
                        ads.add(ad);
                    }

                    if (!AdMaterial.isSpecialAdType(material) || material.getVideo() == null ||
                            material.getVideo().getVideoUrl() == null) {
                        continue;
                    }

                    // 满足条件时预加载视频
                    int slotType = AdSlotUtils.getSlotType(material.getExt());
                    if (SdkServiceLocator.getFeatureManager().isPreloadSlot(String.valueOf(slotType)) &&
                            SdkServiceLocator.getFeatureManager().isPreloadEnabled()) {

                        VideoPreload.Params param = new VideoPreload.Params();
                        param.setUrl(material.getVideo().getVideoUrl());
                        param.setFileHash(material.getVideo().getFileHash());
                        param.setSize(material.getVideo().getSize());
                        param.setCacheDir(CacheDirConstants.getFeedCacheDir());
                        param.setPreloadSize(material.getVideo().getVideoPreloadSize());

                        VideoPreloader.preload(param);
                    }
                }

                if (ads.isEmpty()) {
                    listener.onError(-4, AdErrorMessages.getMessage(-4));
                } else {
                    // Chooses the load event. A non-empty bid adm reports elapsed time under the
                    // fixed tag embeded_ad: a start of 1000 and a now of 1450 report 450 ms.
                    // Otherwise the tag comes from the slot's duration slot type, and with no slot
                    // it comes from type 5.
                    if (adSlot != null) {
                        String adUnitId = null;
                        if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                            adUnitId = "embeded_ad";

                            long now = System.currentTimeMillis();
                            AdEventReporter.reportLoadTime(materials.get(0), adUnitId, now - loadStart);
                        } else {
                            adUnitId = AdSlotUtils.getAdTypeTag(adSlot.getDurationSlotType());
                            AdEventReporter.reportLoadSuccess(context, materials.get(0), adUnitId, loadStart);
                        }
                    } else {
                        String adUnitId = AdSlotUtils.getAdTypeTag(5);
                        AdEventReporter.reportLoadSuccess(context, materials.get(0), adUnitId, loadStart);
                    }

                    // The listener receives the ads only after the load event has been reported.
                    listener.onFeedAdLoad(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
