/* Stand-in for the SDK's web-video callbacks: video started and progress, postitial, spinner show and hide. */
package com.applovin.impl.adview;

public interface WebVideoListener {

    /** The web video started; the argument is its duration in seconds. */
    void onVideoStarted(double duration);

    /** The web video reports the percentage played. */
    void onVideoProgress(double percentPlayed);

    /** The web video asks for the postitial. */
    void onPostitialRequested();

    /** The web video asks to show the loading spinner. */
    void onShowSpinner();

    /** The web video asks to hide the loading spinner. */
    void onHideSpinner();
}
