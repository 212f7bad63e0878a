/* Stand-in for IronSource's interstitial listener wrapper (obfuscated as A): reports an error to the app's interstitial listener. */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class A {

    private static final A instance = new A();

    public static A a() {
        return instance;
    }

    /** Posts the error as a load failure, on the main looper, to the listener set at that time. */
    public void b(final IronSourceError error) {
        IronSource.post(() -> {
            InterstitialListener listener = IronSource.currentInterstitialListener();
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(error);
            }
        });
    }
}
