/* Stand-in for the ad SDK's full-screen interaction layout: a root view with a video container, bound to one ad. */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.ClickListeners.DownloadClickListener;

public class FullInteractionStyleView {
    private final FrameLayout rootView;
    private final FrameLayout videoContainer;
    private DownloadClickListener downloadListener;
    private AdMaterial material;
    private boolean mute;

    public FullInteractionStyleView(Activity activity, String slotId) {
        rootView = new FrameLayout(activity);
        videoContainer = new FrameLayout(activity);
        rootView.addView(videoContainer);
    }

    public void setDownloadListener(DownloadClickListener listener) {
        this.downloadListener = listener;
    }

    /** Binds the ad; clicks on the root go to the download listener when one is set. */
    public void initData(AdMaterial material, float ratio, int mode, int width, int height) {
        this.material = material;
        if (downloadListener != null) {
            rootView.setOnClickListener(downloadListener);
            rootView.setOnTouchListener(downloadListener);
        }
    }

    public View getInteractionStyleRootView() {
        return rootView;
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }
}
