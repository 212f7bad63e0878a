/*
 * Builds the screen for an image ad in the shared container. The ad view goes at the bottom of the
 * stack, then optional skip and close buttons in top corners, then a mute button, then a
 * full-screen spinner on top. The mute button's size, gravity and margin all come from stored SDK
 * settings. A null argument skips that view, and the finished container becomes the activity's
 * content.
 */
package com.applovin.impl.adview.activity;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.LoadingSpinner;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.sdk.AppLovinSdkUtils;

public class ImageAdLayout extends BaseLayoutPresenter {

    public ImageAdLayout(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk) {
        super(ad, activity, sdk);
    }

    public void layoutAd(ImageView muteButton, SkipButton skipButton, SkipButton closeButton,
                         LoadingSpinner spinnerView, AppLovinAdView imageView) {
        container.addView(imageView);

        if (skipButton != null) {
            // The skip button's side comes from isLhsSkipButton and the close button's side from
            // isLhsCloseButton, so if both flags agree the two buttons share the same corner.
            final int gravity = Gravity.TOP | (ad.isLhsSkipButton() ? Gravity.LEFT : Gravity.RIGHT);
            addPositionedView(ad.getPixelSizes(), gravity, skipButton);
        }

        if (closeButton != null) {
            final int gravity = Gravity.TOP | (ad.isLhsCloseButton() ? Gravity.LEFT : Gravity.RIGHT);
            addPositionedView(ad.getPixelSizes(), gravity, closeButton);
        }

        if (muteButton != null) {
            // The icon size and margin are stored in dp and converted to pixels, while the gravity
            // is used as stored.
            int size = AppLovinSdkUtils.dpToPx(activity, sdk.getStoredSettingValue(SettingKeys.ICON_SIZE_DP));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, sdk.getStoredSettingValue(SettingKeys.ICON_GRAVITY));
            int margin = AppLovinSdkUtils.dpToPx(activity, sdk.getStoredSettingValue(SettingKeys.ICON_MARGIN_DP));
            layoutParams.setMargins(margin, margin, margin, margin);
            container.addView(muteButton, layoutParams);
        }

        if (spinnerView != null) {
            // The spinner is added last and shares the fill-parent params, so it covers every
            // other view.
            container.addView(spinnerView, adLayoutParams);
        }

        activity.setContentView(container);
    }
}
