/* Stand-in for the SDK's interstitial hand-off: the wrapper whose ad the host activity is about to show. */
package com.applovin.impl.adview;

public final class InterstitialWrapperHolder {

    public static volatile InterstitialAdDialogWrapper lastKnownWrapper;

    private InterstitialWrapperHolder() {
    }
}
