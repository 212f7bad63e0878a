/* Stand-in for AdMob's FullScreenContentCallback: the events of a shown full-screen ad. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public static final int ERROR_CODE_AD_REUSED = 1;

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
