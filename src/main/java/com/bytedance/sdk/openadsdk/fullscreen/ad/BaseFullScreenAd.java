/*
 * Abstract base for a full-screen ad body. It holds the activity, the ad material, the size and
 * the settings passed through final setters. Subclasses build the content view, adjust the top-bar
 * controls and report whether the ad is interactive or playable-styled. The two subclasses here
 * read mode, ratio, slotId and the download listener when they build their content, so the setters
 * are expected to run before addContentView.
 */
package com.bytedance.sdk.openadsdk.fullscreen.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.view.FullTopLayout;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.ClickListeners.DownloadClickListener;
import com.bytedance.sdk.openadsdk.fullscreen.video.FullVideoController.TopBarController;

/**
 * 全屏广告基类
 *
 */
public abstract class BaseFullScreenAd {

    protected Activity activity;
    protected AdMaterial adData;
    protected DownloadClickListener downloadListener;
    protected int mode;
    protected String slotId;
    protected float ratio;
    protected int width;
    protected int height;

    public BaseFullScreenAd(Activity activity, AdMaterial adData, int width, int height) {
        this.activity = activity;
        this.adData = adData;
        this.width = width;
        this.height = height;
    }

    public abstract void addContentView(FrameLayout frameLayout);

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setDownloadListener(DownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public abstract void bindControls(TopBarController rewardFullVideoControl,
                                      FullTopLayout playableLoadingView);

    /**
     * Returns null by default; only a subclass that overrides it supplies a listener, so callers
     * must allow for null.
     */
    public MuteListener getMuteListener() {
        return null;
    }

    /**
     * 可交互
     */
    public abstract boolean isInteractive();

    public abstract boolean isPlayableStyle();


    public interface MuteListener {

        void onMuteChanged(boolean mute);
    }
}
