/*
 * Starts an interaction ad request through the shared AdLoader. It passes a LoadCallback that
 * carries the app listener, context, slot and request start time for later checks and timing.
 */
package com.bytedance.sdk.openadsdk.interaction.load;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

public class InteractionAdLoader {

    private final AdLoader repository;

    private InteractionAdLoader() {
        repository = SdkServiceLocator.getAdRequestPool();
    }


    /**
     * Builds a new loader on every call instead of keeping a single instance.
     */
    public static InteractionAdLoader getInstance() {
        return new InteractionAdLoader();
    }

    public void loadInteractionAd(Context context, AdSlot adSlot, TTAdNative.InteractionAdListener loadState) {
        long startTime = System.currentTimeMillis();
        repository.loadAd(adSlot, null, 2, new LoadCallback(this, loadState, context, adSlot, startTime));
    }


}
