/* Stand-in for the SDK's ad type: regular or (auto-)incentivized, by label. */
package com.applovin.sdk;

public class AppLovinAdType {

    public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("VIDEOA");
    public static final AppLovinAdType AUTO_INCENTIVIZED = new AppLovinAdType("AUTOREW");

    private final String label;

    private AppLovinAdType(String label) {
        this.label = label;
    }

    public static AppLovinAdType fromString(String label) {
        if (INCENTIVIZED.label.equalsIgnoreCase(label)) {
            return INCENTIVIZED;
        }
        if (AUTO_INCENTIVIZED.label.equalsIgnoreCase(label)) {
            return AUTO_INCENTIVIZED;
        }
        return REGULAR;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
