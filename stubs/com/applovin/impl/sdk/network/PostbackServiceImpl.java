/* Stand-in for the SDK's postback sender: this stand-in sends nothing and only logs each postback URL. */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.CoreSdk;

public class PostbackServiceImpl {

    private final CoreSdk sdk;

    public PostbackServiceImpl(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public void dispatchPostback(String url) {
        if (sdk.getLogger() != null) {
            sdk.getLogger().debug("PostbackService", "Postback not sent (no network in this build): " + url);
        }
    }
}
