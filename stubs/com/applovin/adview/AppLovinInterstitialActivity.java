/* Stand-in for the SDK's older interstitial host activity: the window an interstitial is shown in when the newer host is off. */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialActivity extends Activity {
}
