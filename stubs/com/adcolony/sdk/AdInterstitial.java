/* Stand-in for the AdColony SDK's interstitial: listener, container and showing state. */
package com.adcolony.sdk;

class AdInterstitial {
    private AdInterstitialListener listener;
    private AdContainer container;
    private boolean showing;

    AdInterstitialListener getListener() {
        return listener;
    }

    AdContainer getContainer() {
        return container;
    }

    boolean isShowing() {
        return showing;
    }

    void setExpired(boolean expired) {
    }
}
