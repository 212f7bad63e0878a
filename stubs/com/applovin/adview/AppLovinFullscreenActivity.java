/* Stand-in for the SDK's fullscreen ad host activity: the window the ad layouts fill, and the wrapper that launched it. */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.impl.adview.InterstitialAdDialogWrapper;

public class AppLovinFullscreenActivity extends Activity {

    public static volatile InterstitialAdDialogWrapper parentInterstitialWrapper;
}
