/* Stand-in for the SDK's web-video callbacks: video started and progress, postitial, spinner show and hide. */
package com.applovin.impl.adview;

public interface OooO {

    /** The web video started; the argument is its duration in seconds. */
    void OooO00o(double duration);

    /** The web video reports the percentage played. */
    void OooO0O0(double percentPlayed);

    void a_();

    void b_();

    void c();
}
