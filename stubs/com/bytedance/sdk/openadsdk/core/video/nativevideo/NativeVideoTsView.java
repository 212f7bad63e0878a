/* Stand-in for the ad SDK's native video view: a container for an ad's video with its listeners (no player runs here). */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class NativeVideoTsView extends FrameLayout {
    protected final AdMaterial material;
    protected VideoAdClickListener videoAdClickListener;
    protected ControllerStatusCallBack statusCallBack;
    protected NativeVideoController.VideoAdLoadListener loadListener;
    protected NativeVideoController.VideoAdInteractionListener interactionListener;
    protected boolean autoPlay = true;
    protected boolean quiet;

    public NativeVideoTsView(Context context, AdMaterial material) {
        super(context);
        this.material = material;
        setOnClickListener(v -> {
            if (videoAdClickListener != null) {
                videoAdClickListener.onVideoClick(v, material == null ? 0 : material.getInteractionType());
            }
        });
    }

    public void setVideoAdClickListener(VideoAdClickListener listener) {
        this.videoAdClickListener = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusCallBack callBack) {
        this.statusCallBack = callBack;
    }

    public void setVideoAdLoadListener(NativeVideoController.VideoAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setVideoAdInteractionListener(NativeVideoController.VideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    /** Ready when the ad carries a video URL; playback itself is not run here. */
    public boolean preparePlay(long seekTo, boolean firstPlay, boolean fromDetach) {
        return material != null && material.getVideo() != null && !TextUtils.isEmpty(material.getVideo().getVideoUrl());
    }

    public interface VideoAdClickListener {
        void onVideoClick(View view, int type);
    }

    public interface CreativeClickListener {
        void onCreativeClick(View view, int type);
    }

    public interface ControllerStatusCallBack {
        void onStatusChanged(boolean isCompleted, long currentPosition, long duration, long totalDuration, boolean isAutoPlay);
    }
}
