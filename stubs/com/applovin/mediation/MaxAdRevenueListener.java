/* Stand-in for the mediation revenue callback: told when an ad earns revenue. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
