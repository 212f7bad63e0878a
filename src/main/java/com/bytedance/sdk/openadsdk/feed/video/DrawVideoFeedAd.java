/*
 * Wraps a draw-style video ad. The setters store the cover bitmap, pause icon size, interrupt flag
 * and listener, and getAdView applies them to a newly built NativeDrawVideoTsView. Autoplay is
 * decided per slot type from the feature manager's policy combined with the network checks, and
 * the mute setting comes from the same manager. The setters must run before getAdView, because
 * their values are read only while the view is being built.
 */
package com.bytedance.sdk.openadsdk.feed.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

public class DrawVideoFeedAd extends NativeVideoFeedAd implements TTDrawFeedAd {

    private Bitmap coverImage;
    private int pauseIconSize;

    private boolean canInterruptVideoPlay;
    private TTDrawFeedAd.DrawVideoListener drawVideoListener;

    public DrawVideoFeedAd(Context context, AdMaterial material, int adType) {
        super(context, material, adType);

        setAdTag("embeded_ad");
    }

    /**
     * Policy 3 never autoplays; 1 needs isWifi; 2 accepts is4G, isWifi or is5G; 5 accepts isWifi
     * or is5G; any other value returns false. For example, policy 2 on a network where only is4G
     * holds returns true, while policy 5 on that network returns false.
     */
    private boolean isAutoPlayAllowed(int slotType) {
        int type = SdkServiceLocator.getFeatureManager().getAutoPlayPolicy(slotType);
        // 3 表示不自动播放，其余类型按网络状态判断
        if (3 == type) {
            return false;
        }
        if (1 == type && CryptoUtils.isWifi(context)) {
            return true;
        }

        if (2 == type) {
            if (CryptoUtils.is4G(context) || CryptoUtils.isWifi(context) ||
                    CryptoUtils.is5G(context)) {
                return true;
            }
        }

        if (5 == type && (CryptoUtils.isWifi(context) || CryptoUtils.is5G(context))) {
            return true;
        }

        return false;
    }

    /**
     * Keeps the size within 20 to 200: 250 becomes 200, 10 becomes 20, and 120 is left unchanged.
     */
    private void clampPauseIconSize() {
        if (pauseIconSize >= 200) {
            pauseIconSize = 200;
        } else if (pauseIconSize <= 20) {
            pauseIconSize = 20;
        }
    }

    @Override
    protected void setAdTag(String adUnitId) {
        super.setAdTag(adUnitId);
    }

    @Override
    public View getAdView() {
        // Without a material or a context there is nothing to build, so callers get null.
        if (material == null || context == null) {
            return null;
        }

        NativeDrawVideoTsView videoView = null;
        if (AdMaterial.isSpecialAdType(material)) {
            try {
                videoView = new NativeDrawVideoTsView(context, material);

                videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean isCompleted, long currentPosition, long duration, long totalDuration,
                                                boolean isCacheVideo) {
                        // Copies each status update into the inherited videoStatus fields, so they
                        // reflect the latest callback.
                        videoStatus.isCompleted = isCompleted;
                        videoStatus.duration = duration;
                        videoStatus.totalPlayDuration = totalDuration;
                        videoStatus.currentPlayPosition = currentPosition;
                        videoStatus.isAutoPlay = isCacheVideo;
                    }
                });
                videoView.setVideoAdLoadListener(this);
                videoView.setVideoAdInteractionListener(this);

                int slotType = AdSlotUtils.getSlotType(material.getExt());
                videoView.setIsAutoPlay(isAutoPlayAllowed(slotType));
                videoView.setIsQuiet(SdkServiceLocator.getFeatureManager().isMuted(slotType));

                videoView.setCanInterruptVideoPlay(canInterruptVideoPlay);
                // The pause icon is applied only when a bitmap was set; setPauseIcon has already
                // clamped its size.
                if (coverImage != null) {
                    videoView.setPauseIcon(coverImage, pauseIconSize);
                }
                videoView.setDrawVideoListener(drawVideoListener);
            } catch (Exception e) {
                videoView = null;
            }
        }

        // The view is returned only if it exists and playVideo(0, true, false) reports success; a
        // failed start also yields null.
        if (AdMaterial.isSpecialAdType(material) && videoView != null && videoView.playVideo(0, true, false)) {
            return videoView;
        }

        return null;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    @Override
    public void setPauseIcon(final Bitmap bitmap, int iconSize) {
        this.coverImage = bitmap;
        this.pauseIconSize = iconSize;
        clampPauseIconSize();
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
        this.drawVideoListener = listener;
    }
}
