/* Stand-in for the ad SDK's click listeners: ad, download and creative click handling on top of AdClickHandler. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

public final class ClickListeners {
    private ClickListeners() {
    }

    public abstract static class BaseClickListener extends AdClickHandler {
        protected BaseClickListener(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }
    }

    public static class AdClickListener extends BaseClickListener {
        public AdClickListener(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }
    }

    public static class DownloadClickListener extends BaseClickListener {
        public DownloadClickListener(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }
    }

    /** Reports clicks on an item view with the ad's interaction type. */
    public static class ClickListener extends BaseClickListener {
        protected OnItemClickListener itemClickListener;

        public ClickListener(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, material == null ? 0 : material.getInteractionType());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int type);
        }
    }

    /** Creative clicks, which a subclass may hold back while the video covers the ad. */
    public static class ClickCreativeListener extends ClickListener {
        protected boolean fromVideoView;
        protected boolean autoPlay;
        protected boolean landingPage;
        protected boolean reportEnabled;
        protected com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoController videoController;
        protected com.bytedance.sdk.openadsdk.TTDrawFeedAd.DrawVideoListener drawVideoListener;

        public ClickCreativeListener(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }

        public void setFromVideoView(boolean fromVideoView) {
            this.fromVideoView = fromVideoView;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setLandingPage(boolean landingPage) {
            this.landingPage = landingPage;
        }

        public void setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
        }

        public void setVideoController(com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoController controller) {
            this.videoController = controller;
        }

        public void setDrawVideoListener(com.bytedance.sdk.openadsdk.TTDrawFeedAd.DrawVideoListener listener) {
            this.drawVideoListener = listener;
        }

        public boolean shouldInterceptClick() {
            return false;
        }

        public boolean isEndCoverShown() {
            return false;
        }

        @Override
        public void onClick(View v) {
            if (shouldInterceptClick()) {
                return;
            }
            super.onClick(v);
        }
    }
}
