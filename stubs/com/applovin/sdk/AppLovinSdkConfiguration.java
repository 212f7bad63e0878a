/* Stand-in for the SDK's configuration interface: what the init callback receives. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
