/* Stand-in for the AdColony SDK's interstitial listener. */
package com.adcolony.sdk;

interface AdInterstitialListener {
    void onExpiring(AdInterstitial interstitial);
}
