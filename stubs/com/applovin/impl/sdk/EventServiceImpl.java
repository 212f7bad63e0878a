/* Stand-in for the SDK's event service: this stand-in sends no events and only logs them. */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinEventService;

public class EventServiceImpl implements AppLovinEventService {

    private final CoreSdk sdk;

    public EventServiceImpl(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public void trackEvent(String eventName) {
        sdk.getLogger().debug("EventService", "Event " + eventName + " not sent (no network in this build)");
    }
}
