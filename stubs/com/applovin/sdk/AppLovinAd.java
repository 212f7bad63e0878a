/* Stand-in for the SDK's ad interface: an ad's id, size, type and video flag. */
package com.applovin.sdk;

public interface AppLovinAd {

    long getAdIdNumber();

    AppLovinAdSize getSize();

    AppLovinAdType getType();

    String getZoneId();

    boolean isVideoAd();
}
