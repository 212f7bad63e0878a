/* Stand-in for the SDK's ad view controller: takes the web-video listener and the video and postitial events, keeps nothing. */
package com.applovin.impl.adview;

public class AdViewController {

    /** Sets the listener for the web video's callbacks. */
    public void setWebVideoListener(WebVideoListener listener) {
    }

    /** Marks the web video as started. */
    public void onVideoStarted() {
    }

    /** Marks the postitial as shown. */
    public void onPostitialShown() {
    }
}
