/* Stand-in for the mediation reward: only the type; nothing here reads its label or amount. */
package com.applovin.mediation;

public interface MaxReward {
}
