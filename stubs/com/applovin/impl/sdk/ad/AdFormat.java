/* Stand-in for the SDK's ad source: where an ad was loaded from. */
package com.applovin.impl.sdk.ad;

public enum AdFormat {
    UNKNOWN,
    APPLOVIN_PRIMARY_ZONE,
    APPLOVIN_CUSTOM_ZONE,
    APPLOVIN_MULTIZONE
}
