/* Stand-in for the SDK's public entry object: version constants, the core it wraps and the init callback. */
package com.applovin.sdk;

import com.applovin.impl.sdk.CoreSdk;

public final class AppLovinSdk {

    /** Version of this fragment, not of any published release. */
    public static final String VERSION = "0.0.0";
    public static final int VERSION_CODE = 0;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public final CoreSdk coreSdk;

    public AppLovinSdk(CoreSdk coreSdk) {
        this.coreSdk = coreSdk;
    }

    public AppLovinSdkSettings getSettings() {
        return coreSdk.getSdkSettings();
    }
}
