package com.belnodex.vpn.proxys.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Creates IronSource banners in their containers.
 */
public final class BannerFactory {

    private BannerFactory() {
    }

    /**
     * Creates a standard banner for activity, adds it to container (full width, own height) and
     * returns it; the caller loads and later destroys it.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, FrameLayout container) {
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(banner, params);
        return banner;
    }
}
