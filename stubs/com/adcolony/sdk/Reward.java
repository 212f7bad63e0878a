/* Stand-in for the AdColony SDK's reward: the reward message's data is not kept. */
package com.adcolony.sdk;

class Reward {
    Reward(Message2 message) {
    }
}
