/* Stand-in for the SDK's ad view display error code: why an ad view could not show its ad. */
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
