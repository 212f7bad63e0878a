/* Stand-in for the SDK's ad service: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {

    public AppLovinAdServiceImpl(CoreSdk sdk) {
    }
}
