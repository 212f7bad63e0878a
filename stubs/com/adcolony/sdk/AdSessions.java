/* Stand-in for the AdColony SDK's ad session registry: interstitials and ad views by session id. */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

class AdSessions {
    private Map<String, AdInterstitial> sessions;
    private Map<String, AdColonyAdView> adViews;

    void init() {
        sessions = new HashMap<>();
        adViews = new HashMap<>();
    }

    Map<String, AdInterstitial> getSessions() {
        return sessions;
    }

    Map<String, AdColonyAdView> getAdViews() {
        return adViews;
    }

    void reportMissingView(String messageType, String id) {
        new LogLevel.MessageBuilder().appendString("Message '" + messageType + "' sent with invalid id: " + id)
                .sendTo(LogLevel.DEBUG);
    }
}
