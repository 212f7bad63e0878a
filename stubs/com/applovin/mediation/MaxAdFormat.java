/* Stand-in for the mediation ad format: label, display name and size of each format. */
package com.applovin.mediation;

import com.applovin.sdk.AppLovinAdSize;

public class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner", AppLovinAdSize.BANNER, true);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", "Leader", AppLovinAdSize.LEADER, true);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", "MREC", AppLovinAdSize.MREC, true);
    public static final MaxAdFormat CROSS_PROMO = new MaxAdFormat("XPROMO", "Cross Promo", AppLovinAdSize.CROSS_PROMO, true);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial", AppLovinAdSize.INTERSTITIAL, false);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded", AppLovinAdSize.INTERSTITIAL, false);
    public static final MaxAdFormat REWARDED_INTERSTITIAL = new MaxAdFormat("REWARDED_INTER", "Rewarded Interstitial", AppLovinAdSize.INTERSTITIAL, false);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", "Native", null, false);

    private static final MaxAdFormat[] ALL = {BANNER, LEADER, MREC, CROSS_PROMO, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE};

    private final String label;
    private final String displayName;
    private final AppLovinAdSize size;
    private final boolean adViewAd;

    private MaxAdFormat(String label, String displayName, AppLovinAdSize size, boolean adViewAd) {
        this.label = label;
        this.displayName = displayName;
        this.size = size;
        this.adViewAd = adViewAd;
    }

    public static MaxAdFormat formatFromString(String label) {
        for (MaxAdFormat format : ALL) {
            if (format.label.equalsIgnoreCase(label)) {
                return format;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public boolean isAdViewAd() {
        return adViewAd;
    }

    public boolean isFullscreenAd() {
        return this == INTERSTITIAL || this == REWARDED || this == REWARDED_INTERSTITIAL;
    }

    @Override
    public String toString() {
        return label;
    }
}
