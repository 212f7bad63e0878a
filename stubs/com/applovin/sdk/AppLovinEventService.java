/* Stand-in for the SDK's event service interface: the type the core hands out. */
package com.applovin.sdk;

public interface AppLovinEventService {
}
