/* Stand-in for the SDK's user service: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class UserServiceImpl implements com.applovin.sdk.AppLovinUserService {

    public UserServiceImpl(CoreSdk sdk) {
    }
}
