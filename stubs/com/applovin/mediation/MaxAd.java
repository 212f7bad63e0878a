/* Stand-in for the mediation ad interface: unit id, format, network and revenue of a loaded ad. */
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getCreativeId();

    double getRevenue();

    String getAdValue(String key);

    String getAdValue(String key, String defaultValue);
}
