/* Stand-in for the SDK's configuration object: what the init callback receives. */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkConfigurationImpl implements AppLovinSdkConfiguration {

    public SdkConfigurationImpl(CoreSdk sdk) {
    }
}
