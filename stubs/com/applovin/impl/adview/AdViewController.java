/* Stand-in for the SDK's ad view controller: keeps the web-video listener and the video and postitial state. */
package com.applovin.impl.adview;

public class AdViewController {

    private OooO webVideoListener;
    private boolean videoStarted;
    private boolean postitialShown;

    /** Sets the listener for the web video's callbacks. */
    public void OooOO0o(OooO listener) {
        webVideoListener = listener;
    }

    public OooO getWebVideoListener() {
        return webVideoListener;
    }

    /** Marks the web video as started. */
    public void OoooOO0() {
        videoStarted = true;
    }

    /** Marks the postitial as shown. */
    public void OoooOOo() {
        postitialShown = true;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public boolean isPostitialShown() {
        return postitialShown;
    }
}
