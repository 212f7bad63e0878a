/* Stand-in for the SDK's user service interface: the type the core hands out. */
package com.applovin.sdk;

public interface AppLovinUserService {
}
