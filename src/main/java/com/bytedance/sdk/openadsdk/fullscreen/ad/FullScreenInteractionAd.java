/*
 * Full-screen ad body that hands rendering to a FullInteractionStyleView, created in
 * addContentView from the slot id, download listener, ratio, mode and size set earlier. The view
 * reference is then shared by the mute listener and getVideoContainer. Until content has been
 * added, the mute listener does nothing and getVideoContainer returns null. bindControls enables
 * skip and close only for interactive ad modes.
 */
package com.bytedance.sdk.openadsdk.fullscreen.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.component.reward.view.FullTopLayout;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.fullscreen.video.FullVideoController.TopBarController;

public class FullScreenInteractionAd extends BaseFullScreenAd {

    private FullInteractionStyleView interactionView;

    public FullScreenInteractionAd(Activity activity, AdMaterial adData, int width, int height) {
        super(activity, adData, width, height);
    }

    public static boolean isPartialScreen(AdMaterial adData) {
        if (adData == null) {
            return false;
        }
        // Exact float comparison: any aspect ratio other than precisely 100.0F, such as 99.9F,
        // counts as partial screen.
        return adData.getAspectRatio() != 100.0F;
    }

    private boolean isInteractionType() {
        if (adData == null) {
            return false;
        }
        // Ad modes 15, 5 and 50 are the interactive ones; this is the complement of the mode test
        // in FullScreenImageAd.isImageAd.
        int adType = adData.getAdMode();
        return adType == 15
                || adType == 5
                || adType == 50;
    }

    @Override
    public boolean isPlayableStyle() {
        return isInteractionType();
    }

    @Override
    public MuteListener getMuteListener() {
        // A new listener is returned on each call; it reads interactionView only when invoked, so
        // mute changes made before addContentView are dropped.
        return new MuteListener() {
            @Override
            public void onMuteChanged(boolean mute) {
                if (interactionView != null) {
                    interactionView.setIsMute(mute);
                }
            }
        };
    }

    @Override
    public void addContentView(FrameLayout frameLayout) {
        interactionView = new FullInteractionStyleView(activity, slotId);
        interactionView.setDownloadListener(downloadListener);
        interactionView.initData(adData, ratio, mode, width, height);
        frameLayout.addView(interactionView.getInteractionStyleRootView());
    }

    @Override
    public void bindControls(TopBarController rewardFullVideoControl,
                             FullTopLayout playableLoadingView) {
        playableLoadingView.setSoundVisibility(View.GONE);
        playableLoadingView.setCloseVisibility(View.GONE);

        boolean isDownload = adData.getRenderControl() == 2;
        // Render control 2 disables sound, skip and close and hides feedback. Otherwise sound
        // follows the package-open flag, and skip and close are enabled only for interactive
        // modes. Interactive modes also hide feedback, while other modes show the top bar and
        // feedback.
        if (isDownload) {
            rewardFullVideoControl.setSoundEnabled(false);
            rewardFullVideoControl.setSkipEnabled(false);
            rewardFullVideoControl.setCloseEnabled(false);
            playableLoadingView.setFeedbackVisibility(View.GONE);
        } else {
            rewardFullVideoControl.setSoundEnabled(adData.getIsPackageOpen() == 1);
            rewardFullVideoControl.setSkipEnabled(isInteractionType());
            rewardFullVideoControl.setCloseEnabled(isInteractionType());
            if (isInteractionType()) {
                playableLoadingView.setFeedbackVisibility(View.GONE);
            } else {
                rewardFullVideoControl.showTopBar();
                playableLoadingView.setFeedbackVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isInteractive() {
        return isInteractionType();
    }

    public FrameLayout getVideoContainer() {
        return interactionView != null ? interactionView.getVideoContainer() : null;
    }
}
