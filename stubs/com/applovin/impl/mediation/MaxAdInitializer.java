/* Stand-in for the mediation ad initializer: created by the core, holds no state. */
package com.applovin.impl.mediation;

public class MaxAdInitializer {
}
