/*
 * Fills the shared container with the ad view and pins an optional skip button to a top corner
 * above it, then makes the container the activity's content.
 */
package com.applovin.impl.adview.activity;

import android.view.Gravity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.BaseDirectAd;

public class AdViewPlacement extends BaseLayoutPresenter {

    public AdViewPlacement(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk) {
        super(ad, activity, sdk);
    }

    public void showAdView(SkipButton skipButton, AppLovinAdView adView) {
        container.addView(adView);
        if (skipButton != null) {
            // The corner comes from the close-button side flag, not the skip-button flag that
            // ImageAdLayout and VideoAdLayout use.
            int gravity = Gravity.TOP | (ad.isLhsCloseButton() ? Gravity.LEFT : Gravity.RIGHT);
            addPositionedView(ad.getPixelSizes(), gravity, skipButton);
        }
        activity.setContentView(container);
    }
}
