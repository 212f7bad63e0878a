/* Stand-in for the AdColony SDK's interstitial: listener, container and show/expired state. */
package com.adcolony.sdk;

class AdInterstitial {
    private AdInterstitialListener listener;
    private AdContainer container;
    private boolean showing;
    private boolean expired;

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
        this.expired = expired;
    }
}
