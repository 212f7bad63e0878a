/*
 * Base class for the fullscreen layout builders. It creates a black FrameLayout that fills its
 * parent and shares it with subclasses, along with the ad, the SDK and the activity. Subclasses
 * add children in order, so views added later are drawn above earlier ones, and then they hand the
 * container to setContentView. addPositionedView sizes a button from the ad's pixel sizes and
 * places it at a given corner with margins.
 */
package com.applovin.impl.adview.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.BaseDirectAd;

abstract class BaseLayoutPresenter {

    final CoreSdk sdk;
    final BaseDirectAd ad;
    final ViewGroup container;
    final AppLovinFullscreenActivity activity;
    /**
     * This one fill-parent, centered params object is reused by subclasses for several full-screen
     * children, so changing it affects all of them.
     */
    final FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER);

    BaseLayoutPresenter(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk) {
        this.ad = ad;
        this.sdk = sdk;

        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.setLayoutParams(adLayoutParams);
    }

    void addPositionedView(BaseDirectAd.PixelSizes pixelSizes, int gravity, SkipButton skipButton) {
        // The button is resized first, because the params copied on the next line take their width
        // and height from the button's current layout params.
        skipButton.updateSizeAndGravity(pixelSizes.closeButtonSize, pixelSizes.closeButtonTouchArea, pixelSizes.closeButtonOutsideTouchArea, gravity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(skipButton.getLayoutParams());
        int horizontalMargin = pixelSizes.closeButtonHorizontalMargin;
        // The same horizontal margin goes on both sides so it insets the button whichever side the
        // gravity picks, and the bottom margin is 0 because the button is anchored to the top.
        layoutParams.setMargins(horizontalMargin, pixelSizes.closeButtonTopMargin, horizontalMargin, 0);
        layoutParams.gravity = gravity;
        container.addView(skipButton, layoutParams);
    }
}
