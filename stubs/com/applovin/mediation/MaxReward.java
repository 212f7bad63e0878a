/* Stand-in for the mediation reward: a label and an amount. */
package com.applovin.mediation;

public interface MaxReward {

    String getLabel();

    int getAmount();
}
