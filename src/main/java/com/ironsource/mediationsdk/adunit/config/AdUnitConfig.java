/*
 * Holds the settings one ad unit is built from and answers two queries on them: which network
 * settings match an instance name, and whether the unit is on.
 */
package com.ironsource.mediationsdk.adunit.config;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.utils.b;

import java.util.List;

public final class AdUnitConfig {

    IronSource.AD_UNIT adUnit;

    String adUnitId;

    List<NetworkSettings> networkSettings;

    b config;

    int priority;

    boolean testMode;

    int maxAttempts;

    int timeout;

    public AdUnitConfig(IronSource.AD_UNIT adUnit, String adUnitId, List<NetworkSettings> networkSettings, b config, int priority, boolean testMode, int maxAttempts, int timeout) {

        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        this.networkSettings = networkSettings;
        this.config = config;
        this.priority = priority;
        this.testMode = testMode;
        this.maxAttempts = maxAttempts;
        this.timeout = timeout;
    }

    /**
     * Scans networkSettings in list order and returns the first entry whose provider instance name
     * equals instanceName, so later duplicates are never returned; null when none match.
     */
    public final NetworkSettings findNetworkSettings(String instanceName) {

        for (NetworkSettings settings : networkSettings) {

            if (settings.getProviderInstanceName().equals(instanceName)) {
                return settings;
            }
        }

        return null;
    }

    /**
     * Enabled only when config.e is positive; zero or below disables the unit, and config must be
     * non-null.
     */
    public final boolean isEnabled() {
        return config.e > 0;
    }
}
