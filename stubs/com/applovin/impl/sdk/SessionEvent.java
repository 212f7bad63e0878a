/* Stand-in for the SDK's session event keys: counters and timestamps kept per session. */
package com.applovin.impl.sdk;

public enum SessionEvent {
    AD_LOAD_STARTED,
    AD_LOAD_REFRESHED,
    AD_LOAD_SUCCEEDED,
    AD_LOAD_FAILED,
    NETWORK_ERROR,
    LAST_REFRESH_TIME,
    LAST_AD_SHOWN_TIME,
    SESSION_COUNT,
    APP_RESUMED,
    MISSING_CONFIG_ON_SHOW
}
