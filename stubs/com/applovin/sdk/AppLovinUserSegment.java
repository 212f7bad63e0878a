/* Stand-in for the SDK's user segment interface: the type the core hands out. */
package com.applovin.sdk;

public interface AppLovinUserSegment {
}
