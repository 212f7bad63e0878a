/*
 * Builds the screen for a video ad in the shared container, and later reveals a view that layoutAd
 * added hidden. layoutAd stacks the video and the ad view in an order chosen by ad.OoooO0(). It
 * then adds an optional video button sized as a share of the screen with scheduled fades, the skip
 * button, an icon, a spinner and a bottom progress bar, before calling setContentView. revealView
 * only adds to this container, so it must follow layoutAd.
 */
package com.applovin.impl.adview.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.HtmlWebView;
import com.applovin.impl.adview.LoadingSpinner;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.adview.VideoButtonProperties;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.SystemUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ViewAnimations;
import com.applovin.sdk.AppLovinSdkUtils;

public class VideoAdLayout extends BaseLayoutPresenter {

    public VideoAdLayout(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk) {
        super(ad, activity, sdk);
    }

    public void layoutAd(ImageView poweredByView, SkipButton skipButton, final HtmlWebView videoButtonView,
                         LoadingSpinner spinner, ProgressBar spinnerView, View videoView, AppLovinAdView adView) {
        // When this is true, the ad view sits at the bottom with a touch-swallowing cover and then
        // the video above it. Otherwise the video is at the bottom and the ad view sits above it,
        // hidden.
        if (ad.OoooO0()) {
            adView.setLayoutParams(adLayoutParams);
            container.addView(adView);

            // Create view cover to block user taps if we're using RWVBV
            View viewCover = new View(activity);
            viewCover.setLayoutParams(adLayoutParams);
            // An alpha of 254 out of 255 makes the cover nearly opaque black.
            viewCover.setBackgroundColor(Color.argb(254, 0, 0, 0));
            viewCover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the ad view under the cover never
                    // gets one.
                    return true; // block all touches
                }
            });

            container.addView(viewCover);
            videoView.setLayoutParams(adLayoutParams);
            container.addView(videoView);
        } else {
            videoView.setLayoutParams(adLayoutParams);
            container.addView(videoView);

            adView.setLayoutParams(adLayoutParams);
            container.addView(adView);
            // The ad view stays hidden above the video until revealView makes it visible.
            adView.setVisibility(View.INVISIBLE);
        }

        if (videoButtonView != null) {
            VideoButtonProperties videoButtonProperties = ad.getVideoButtonProperties();
            // Dividing by 100 turns the stored percentage into a multiplier, so 64 becomes 0.64 of
            // the screen width.
            double widthMultiplierFromPercentage = videoButtonProperties.getWidth() / 100.0;
            double heightMultiplierFromPercentage = videoButtonProperties.getHeight() / 100.0;

            Point size = SystemUtils.getScreenSize(activity);
            int pixelWidth = (int)(size.x * widthMultiplierFromPercentage);
            // The cast truncates, so 1920 x 0.07 = 134.4 becomes 134 pixels.
            int pixelHeight = (int)(size.y * heightMultiplierFromPercentage);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    pixelWidth,
                    pixelHeight,
                    videoButtonProperties.getGravity());

            // The margin is stored in dp and converted here, and the same value is applied to all
            // four sides.
            int margin = AppLovinSdkUtils.dpToPx(activity, videoButtonProperties.getMargin());
            layoutParams.setMargins(margin, margin, margin, margin);

            container.addView(videoButtonView, layoutParams);

            // With a positive delay, the button is hidden first and faded in after the delay in
            // milliseconds. With the default 1.0 s, the fade starts 1000 ms after layoutAd and
            // lasts fadeInDurationMillis. A delay of zero or less leaves the button visible from
            // the start.
            if (videoButtonProperties.getFadeInDelay() > 0) {
                videoButtonView.setVisibility(View.INVISIBLE);
                long startDelayMillis = Utils.secondsToMillisLong(videoButtonProperties.getFadeInDelay());
                final long animationDurationMillis = videoButtonProperties.getFadeInDurationMillis();
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimations.fadeIn(videoButtonView, animationDurationMillis, null);
                    }
                }, startDelayMillis);
            }

            // The fade-out delay is counted from this call, not from the end of the fade-in. With
            // the defaults, the fade-in starts at 1 s and the fade-out at 6 s.
            if (videoButtonProperties.getFadeOutDelay() > 0) {
                long startDelayMillis = Utils.secondsToMillisLong(videoButtonProperties.getFadeOutDelay());
                final long animationDurationMillis = videoButtonProperties.getFadeOutDurationMillis();
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimations.fadeOut(videoButtonView, animationDurationMillis, null);
                    }
                }, startDelayMillis);
            }
        }

        if (skipButton != null) {
            // The skip button's side comes from the skip-button flag here, whereas revealView
            // places its button using the close-button flag.
            int gravity = Gravity.TOP | (ad.isLhsSkipButton() ? Gravity.LEFT : Gravity.RIGHT);
            addPositionedView(ad.getPixelSizes(), gravity, skipButton);
        }

        if (poweredByView != null) {
            // Like the mute icon in ImageAdLayout, the size and margin here are settings in dp and
            // the gravity is used as stored.
            int size = AppLovinSdkUtils.dpToPx(activity, sdk.getStoredSettingValue(SettingKeys.ICON_SIZE_DP));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, sdk.getStoredSettingValue(SettingKeys.ICON_GRAVITY));
            int margin = AppLovinSdkUtils.dpToPx(activity, sdk.getStoredSettingValue(SettingKeys.ICON_MARGIN_DP));
            layoutParams.setMargins(margin, margin, margin, margin);

            container.addView(poweredByView, layoutParams);
        }

        if (spinner != null) {
            // The spinner fills the container and is drawn above everything added before it.
            container.addView(spinner, adLayoutParams);
        }

        if (spinnerView != null) {
            // The progress bar spans the full width, is 20 pixels tall and sits at the bottom. Its
            // bottom margin setting is used as pixels, with no dp conversion.
            FrameLayout.LayoutParams spinnerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 20, Gravity.BOTTOM);
            spinnerLayoutParams.setMargins(0, 0, 0, sdk.getStoredSettingValue(SettingKeys.PROGRESS_BAR_BOTTOM_MARGIN));
            container.addView(spinnerView, spinnerLayoutParams);
        }

        activity.setContentView(container);
    }

    public void revealView(SkipButton skipButton, View viewToReveal) {
        // The view is made visible before being passed on, and the button is added afterwards so
        // it is drawn above the revealed view.
        viewToReveal.setVisibility(View.VISIBLE);
        com.applovin.impl.sdk.utils.ViewUtils.showInContainer(container, viewToReveal);

        if (skipButton != null) {
            int gravity = Gravity.TOP | (ad.isLhsCloseButton() ? Gravity.LEFT : Gravity.RIGHT);
            addPositionedView(ad.getPixelSizes(), gravity, skipButton);
        }
    }
}
