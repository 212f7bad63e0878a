/* Stand-in for the SDK's state store: keeps no values, so reset has nothing to clear. */
package com.applovin.impl.sdk;

public class StateStorage {

    public StateStorage(CoreSdk sdk) {
    }

    public void reset() {
    }
}
