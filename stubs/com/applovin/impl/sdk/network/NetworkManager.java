/* Stand-in for the SDK's session network manager: holds the SDK it serves. */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;

public class NetworkManager {

    public NetworkManager(CoreSdk sdk) {
    }
}
