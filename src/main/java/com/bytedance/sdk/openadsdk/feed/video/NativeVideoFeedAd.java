/*
 * Wraps a feed ad's material as a video ad. Construction reads the slot id from the material's
 * extra data and derives the auto-play flags from that slot's policy and the network type.
 * getAdView later builds a NativeVideoTsView configured with those flags and the slot's mute
 * setting. The view reports playback back through the notify methods, which forward each event to
 * the VideoAdListener if one is set, and mirrors position, duration and completion into the
 * videoStatus object that get() returns. A view comes back only when isSpecialAdType accepts the
 * material, setup throws nothing and preparePlay succeeds; otherwise the result is null.
 */
package com.bytedance.sdk.openadsdk.feed.video;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.nativead.BaseNativeAd;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.multipro.videostate.VideoPlayInfo;
import com.bytedance.sdk.openadsdk.util.AdClickUtils;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

class NativeVideoFeedAd extends BaseNativeAd implements TTFeedAd, NativeVideoController.VideoAdLoadListener, NativeVideoController.VideoAdInteractionListener, VideoPlayInfo.Supplier {

    /**
     * Receives forwarded playback events. It stays null until setVideoAdListener is called, and
     * while it is null every notify method does nothing.
     */
    private VideoAdListener videoAdListener;
    /**
     * Playback snapshot written by the view's status callback and returned by get(). It is created
     * once per ad, so each view built by getAdView writes into the same object.
     */
    VideoPlayInfo videoStatus;
    /**
     * Result code passed to the constructor. The value 5 lets getAdView use the slot's own
     * auto-play setting when useSlotAutoPlay is set.
     */
    int adType;
    int adId;

    AdSlot adSlot;
    /**
     * Both flags are set by initPlayPolicy. These defaults (slot setting ignored, auto-play on)
     * remain for any policy and network combination that matches no branch there.
     */
    boolean useSlotAutoPlay = false;
    boolean autoPlay = true;

    NativeVideoFeedAd(Context context, AdMaterial adMaterial, int result) {
        super(context, adMaterial, result);
        adType = result;
        videoStatus = new VideoPlayInfo();

        adId = AdSlotUtils.getRit(material.getExt());
        // Must run after adId is assigned, because the policy is looked up by that id.
        initPlayPolicy(adId);

        setAdTag("embeded_ad");
    }

    /**
     * Same as the other constructor but keeps the slot. getAdView reads the slot's isAutoPlay()
     * only for result code 5 when useSlotAutoPlay is true.
     */
    NativeVideoFeedAd(Context context, AdMaterial adMaterial, int result, AdSlot adSlot) {
        super(context, adMaterial, result);
        adType = result;
        this.adSlot = adSlot;
        videoStatus = new VideoPlayInfo();
        adId = AdSlotUtils.getRit(material.getExt());
        initPlayPolicy(adId);

        setAdTag("embeded_ad");
    }

    @Override
    protected void setAdTag(String adType) {
        super.setAdTag(adType);
    }

    @Override
    public void notifyProgress(long progress, long duration) {
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(progress, duration);
        }
    }

    @Override
    public void notifyVideoError(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    @Override
    public void notifyVideoPaused() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused(NativeVideoFeedAd.this);
        }
    }

    @Override
    public void notifyVideoLoad() {
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad(NativeVideoFeedAd.this);
        }
    }

    @Override
    public void notifyVideoComplete() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(NativeVideoFeedAd.this);
        }
    }

    @Override
    public void notifyVideoContinue() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(NativeVideoFeedAd.this);
        }
    }

    /**
     * Returns the shared videoStatus object itself, so callers see later updates from the status
     * callback.
     */
    @Override
    public VideoPlayInfo get() {
        return videoStatus;
    }

    @Override
    public void notifyVideoStart() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    @Override
    public View getAdView() {
        // With no material or no context there is nothing to build.
        if (material == null || context == null) {
            return null;
        }
        NativeVideoTsView nativeVideoTsView = null;

        if (AdMaterial.isSpecialAdType(material)) {
            try {
                nativeVideoTsView = new NativeVideoTsView(context, material);
                // Click forwarding is wired only when canVideoClick allows it. Clicks go to the
                // inherited clickHandler and are dropped while that is null.
                if (AdClickUtils.canVideoClick(material)) {
                    nativeVideoTsView.setVideoAdClickListener(new NativeVideoTsView.VideoAdClickListener() {
                        @Override
                        public void onVideoClick(View view, int type) {
                            if (clickHandler != null) {
                                clickHandler.handleClick(view, type);
                            }
                        }
                    });
                }
                // Mirrors the player's state into the shared video status.
                nativeVideoTsView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean isComplete, long currentPosition, long duration, long totalDuration, boolean isAutoPlay) {
                        videoStatus.isCompleted = isComplete;
                        videoStatus.duration = duration;
                        videoStatus.totalPlayDuration = totalDuration;
                        videoStatus.currentPlayPosition = currentPosition;
                        videoStatus.isAutoPlay = isAutoPlay;
                    }
                });
                // Registers this ad as both load and interaction listener, so the view's events
                // reach the notify methods above.
                nativeVideoTsView.setVideoAdLoadListener(NativeVideoFeedAd.this);
                nativeVideoTsView.setVideoAdInteractionListener(NativeVideoFeedAd.this);

                // Example: with result code 5 and policy 4, useSlotAutoPlay is true, so the slot's
                // isAutoPlay() decides. For any other result code the policy-derived autoPlay is
                // used.
                if (adType == 5) {
                    nativeVideoTsView.setIsAutoPlay(useSlotAutoPlay ? adSlot.isAutoPlay() : autoPlay);
                } else {
                    nativeVideoTsView.setIsAutoPlay(autoPlay);
                }

                // Mute state is looked up per slot id from the feature manager.
                nativeVideoTsView.setIsQuiet(SdkServiceLocator.getFeatureManager().isMuted(adId));
            } catch (Exception ignored) {
                nativeVideoTsView = null;
            }
        }
        // Playback is prepared from position 0. A false result from preparePlay also makes the
        // method return null.
        if (AdMaterial.isSpecialAdType(material) && nativeVideoTsView != null && nativeVideoTsView.preparePlay(0L, true, false)) {
            return nativeVideoTsView;
        }
        return null;
    }

    @Override
    public double getVideoDuration() {
        if (material != null && material.getVideo() != null) {
            return material.getVideo().getVideoDuration();
        }
        // Zero when there is no material or it has no video data.
        return 0;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    // Decides auto-play from the slot's policy and the current network type.
    private void initPlayPolicy(int adId) {
        // Cases are checked in order. Policy 3 turns auto-play off; 1 with isWifi, or 2 with is4G,
        // isWifi or is5G, turns it on; 4 defers to the slot; 5 with isWifi or is5G turns it on.
        // Example: policy 1 while isWifi is false matches no branch, so autoPlay keeps its default
        // of true.
        int policy = SdkServiceLocator.getFeatureManager().getAutoPlayPolicy(adId);

        if (3 == policy) {
            useSlotAutoPlay = false;
            autoPlay = false;
        } else if (1 == policy && CryptoUtils.isWifi(context)) {
            useSlotAutoPlay = false;
            autoPlay = true;
        } else if (2 == policy) {
            boolean isCurrentNetWorkPlayable = CryptoUtils.is4G(context) ||
                    CryptoUtils.isWifi(context) ||
                    CryptoUtils.is5G(context);

            if (isCurrentNetWorkPlayable) {
                useSlotAutoPlay = false;
                autoPlay = true;
            }
        } else if (4 == policy) {
            // Only useSlotAutoPlay changes here. autoPlay keeps its default true, which getAdView
            // uses for result codes other than 5.
            useSlotAutoPlay = true;
        } else if (5 == policy &&
                (CryptoUtils.isWifi(context) || CryptoUtils.is5G(context))) {
            // useSlotAutoPlay is left at its default of false here.
            autoPlay = true;
        }
    }
}
