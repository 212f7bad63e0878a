/*
 * Holds one process-wide set of ad-session values: an enabled flag, the current ad material, and
 * the reward, full-screen and interaction listeners. Plain setters store these values and plain
 * getters return them. getInstance builds the single object lazily on first use. reset restores
 * the same values a fresh instance starts with.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.ad.video.player.core.event.listener.InteractionCallback;

public class AdSessionState {
    private static AdSessionState instance;

    private boolean enabled = true;
    private AdMaterial adInfo;

    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;
    private InteractionCallback interactionCallback;

    private AdSessionState() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object, since
     * nothing clears the static field.
     */
    public static AdSessionState getInstance() {
        if (instance == null) {
            instance = new AdSessionState();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdInfo(AdMaterial meta) {
        this.adInfo = meta;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    public void setFullScreenListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        this.fullScreenListener = listener;
    }

    public void setRewardListener(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdMaterial getAdInfo() {
        return adInfo;
    }

    public InteractionCallback getInteractionCallback() {
        return interactionCallback;
    }

    public TTRewardVideoAd.RewardAdInteractionListener getRewardListener() {
        return rewardListener;
    }

    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getFullScreenListener() {
        return fullScreenListener;
    }

    public void onStateChanged(boolean enabled) {
    }

    /**
     * Drops the stored material and all three listeners so they are no longer referenced after the
     * session, and puts enabled back to its initial true.
     */
    public void reset() {
        this.adInfo = null;
        this.rewardListener = null;
        this.fullScreenListener = null;
        this.interactionCallback = null;
        this.enabled = true;
    }

}
