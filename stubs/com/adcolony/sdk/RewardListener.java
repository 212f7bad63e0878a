/* Stand-in for the AdColony SDK's reward listener. */
package com.adcolony.sdk;

interface RewardListener {
    void onReward(Reward reward);
}
