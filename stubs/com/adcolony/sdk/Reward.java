/* Stand-in for the AdColony SDK's reward: the data of the reward message. */
package com.adcolony.sdk;

import org.json.JSONObject;

class Reward {
    private final JSONObject data;

    Reward(Message2 message) {
        this.data = message.getData();
    }
}
